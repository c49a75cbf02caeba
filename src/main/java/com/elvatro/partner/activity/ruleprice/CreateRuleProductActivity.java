/*
 * Collects the inputs for a rule-product request and sends them through
 * CreateRuleProductPresenter: an origin store, a distance, a customer-ownership flag, one brand
 * and a list of screened stores. The store comes from the launching intent or from
 * StoreNewListActivity (request 4098). Brands arrive in GetBrandList, which opens a bottom-sheet
 * picker. Screened stores come back from RuleStoreListActivity (request 4097). Editing the
 * distance clears the screened stores, and switching store also clears the brand, because both
 * were picked for the earlier values; CreateRuleProduct checks all of this before submitting.
 */
package com.elvatro.partner.activity.ruleprice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quick.qt.analytics.autotrack.ClickTracker;
import com.elvatro.partner.R;
import com.elvatro.partner.activity.store.StoreNewListActivity;
import com.elvatro.partner.adapter.ItemList3Adapter;
import com.elvatro.partner.base.BaseMvpActivity;
import com.elvatro.partner.base.CreatePresenter;
import com.elvatro.partner.base.PresenterVariable;
import com.elvatro.partner.model.Brand;
import com.elvatro.partner.mvp.contract.CreateRuleProductView;
import com.elvatro.partner.mvp.presenter.CreateRuleProductPresenter;

import java.util.ArrayList;
import java.util.List;

@CreatePresenter(presenter = {CreateRuleProductPresenter.class})
public class CreateRuleProductActivity extends BaseMvpActivity implements CreateRuleProductView {
    private String kwd = "";
    private String storeId = "";
    private String storeName = "";
    // Stays "" until SelectType runs, then holds "0" (all customers) or "1" (own customers only);
    // SelectStoreMore refuses to continue while it is "".
    private String isOnly = "";
    // Store IDs returned by RuleStoreListActivity. The whole list is replaced on result 4097 and
    // cleared when the distance or origin store changes, so a submit never carries stores filtered
    // with other settings.
    private ArrayList<String> storeList = new ArrayList<>();
    private Brand brand;
    private EditText rangeText;
    // Created on the first brand list and reused afterwards, so later keyword searches refill the
    // same sheet instead of stacking new dialogs.
    public Dialog mBottomSheetDialog;
    public View layout;
    private RelativeLayout selectRuleStore;

    @PresenterVariable
    private CreateRuleProductPresenter createRuleProductPresenter;

    @Override
    protected int getContentView() {
        return R.layout.activity_create_rule_product;
    }

    @Override
    public void init() {
        initMenu("添加规则商品", "");
        storeId = getIntent().getStringExtra("storeId");
        storeName = getIntent().getStringExtra("storeName");
        aq.id(R.id.storeName).text(storeName);
        selectRuleStore = findViewById(R.id.selectRuleStore);
        // A store supplied by the launcher is locked by making its row non-interactive; a missing
        // extra is turned from null into "" so the value handed to the presenter is never null.
        if (!TextUtils.isEmpty(storeId)) {
            selectRuleStore.setClickable(false);
            selectRuleStore.setFocusable(false);
            selectRuleStore.setFocusableInTouchMode(false);
        } else {
            storeId = "";
        }
        rangeText = findViewById(R.id.range_text);
        rangeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The screened stores were filtered with the old distance, so any edit empties
                // both the list and its label.
                aq.id(R.id.select_text).text("");
                storeList.clear();
            }
        });
    }

    // Called from GetBrandList for both the first open and each keyword search; each call installs
    // a new adapter over the given list, and a tap stores that Brand, shows its name and dismisses
    // the sheet.
    public void initbranddialog(final List<Brand> list) {
        if (mBottomSheetDialog == null) {
            mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
            layout = LayoutInflater.from(this).inflate(R.layout.alertdialog_buttom_brand, null);
        }
        ListView mListView = layout.findViewById(R.id.xListView);
        aq.id(mListView).adapter(new ItemList3Adapter(this, list)).itemClicked(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                brand = list.get(position);
                aq.id(R.id.brand_text).text(brand.getName());
                mBottomSheetDialog.dismiss();
                ClickTracker.trackListView(adapterView, view, position);
            }
        });

        aq.id(layout.findViewById(R.id.alerttitle)).text("选择品牌");
        aq.id(layout.findViewById(R.id.search_btn)).clicked(view -> {
            // A blank keyword sends no request, so the unfiltered list loaded by AddBrand stays on
            // screen.
            if (!TextUtils.isEmpty(kwd = aq.id(layout.findViewById(R.id.editText)).getText().toString())) {
                createRuleProductPresenter.BrandList(storeId, aq.id(layout.findViewById(R.id.editText)).getText().toString());
            }
            ClickTracker.trackViewOnClick(view);
        });

        mBottomSheetDialog.setContentView(layout);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        mBottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
        // When a search result arrives while the sheet is already open, only the list is refreshed
        // and show is not called again.
        if (!mBottomSheetDialog.isShowing()) {
            mBottomSheetDialog.show();
        }
    }

    public void SelectType(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Labels and codes are paired by index: picking index 1, "只看自己客户", sets isOnly to "1".
        final String[] cities = {"全部客户", "只看自己客户"};
        final String[] citiestext = {"0", "1"};
        builder.setItems(cities, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                isOnly = citiestext[which];
                aq.id(R.id.type_text).text(cities[which]);
                /*** 代码插桩打点 ***/
                ClickTracker.trackDialog(dialog, which);
            }
        });
        builder.show();
    }

    // The chosen store is read back in onActivityResult under request code 4098.
    public void SelectStoreOne(View view) {
        Intent intent = new Intent(this, StoreNewListActivity.class);
        intent.putExtra("getRuleStore", true);
        startActivityForResult(intent, 4098);
    }

    public void SelectStoreMore(View view) {
        String range = rangeText.getText().toString();
        if (TextUtils.isEmpty(storeId)) {
            toast("请选择要规则的门店");
            return;
        }
        // Text that does not parse becomes -1 so it fails the range check: "12.5" passes, "abc"
        // becomes -1 and "60" is over 50, so both are rejected.
        float distance;
        try {
            distance = Float.valueOf(range);
        } catch (NumberFormatException e) {
            distance = -1;
        }
        if (TextUtils.isEmpty(range) || distance < 0 || distance > 50) {
            toast("筛选范围请选择0km～50km");
            return;
        }
        if (isOnly.equals("")) {
            toast("请选择客户归属");
            return;
        }
        if (brand == null) {
            Toast.makeText(this, "请选择品牌", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, RuleStoreListActivity.class);
        intent.putExtra("storeId", storeId);
        intent.putExtra("brandId", brand.getId());
        // The raw text, not the parsed float, is passed on, under the key "distinct".
        intent.putExtra("distinct", range);
        intent.putExtra("isOnly", isOnly);
        startActivityForResult(intent, 4097);
    }

    public void AddBrand(View v) {
        if (TextUtils.isEmpty(storeId)) {
            toast("请选择要规则的门店");
            return;
        }
        // An empty keyword asks for the full brand list of the store; the answer comes back
        // through GetBrandList.
        createRuleProductPresenter.BrandList(storeId, "");
    }

    public void CreateRuleProduct(View v) {
        if (TextUtils.isEmpty(storeId)) {
            toast("请选择要规则的门店");
            return;
        }
        String bids = "";
        String bnames = "";
        // Both id and name must be present; otherwise bids stays "" and the request is rejected
        // just below.
        if (brand != null && brand.getId() != null && brand.getName() != null) {
            bids = brand.getId();
            bnames = brand.getName();
        }
        if (bids.equals("")) {
            Toast.makeText(mContext, "请选择品牌", Toast.LENGTH_LONG).show();
            return;
        }
        if (storeList.size() == 0) {
            Toast.makeText(mContext, "请选择筛选的门店", Toast.LENGTH_LONG).show();
            return;
        }
        // The distance text is not checked again here, but a non-empty storeList means
        // SelectStoreMore accepted the current text, since any edit clears the list.
        createRuleProductPresenter.CreateRuleProduct(storeId, rangeText.getText().toString(), bids, bnames, storeList);
    }

    @Override
    public void GetBrandList(List<Brand> list) {
        initbranddialog(list);
    }

    @Override
    public void GetCreateRuleProduct(String list) {
        Toast.makeText(this, "申请成功", Toast.LENGTH_SHORT).show();
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled child screen skips both cases, so earlier selections stay as they were.
        if (resultCode == RESULT_CANCELED)
            return;
        switch (requestCode) {
            case 4097: {
                if (resultCode == RESULT_OK) {
                    // The names are joined with commas and the trailing comma is cut: ["A", "B"]
                    // builds "A,B," and shows "A,B".
                    storeList = data.getStringArrayListExtra("storeIdsList");
                    ArrayList<String> storeNameList = data.getStringArrayListExtra("storeNameList");
                    StringBuilder temp = new StringBuilder();
                    for (String store : storeNameList) {
                        temp.append(store).append(",");
                    }
                    aq.id(R.id.select_text).text(temp.substring(0, temp.length() - 1));
                }
                break;
            }
            case 4098: {
                if (resultCode == RESULT_OK) {
                    // Only a different store resets the form; picking the same store again keeps
                    // the brand and the screened stores.
                    if (TextUtils.isEmpty(storeId) || !storeId.equals(data.getStringExtra("storeId"))) {
                        storeId = data.getStringExtra("storeId");
                        storeName = data.getStringExtra("storeName");
                        aq.id(R.id.storeName).text(storeName);
                        storeList.clear();
                        aq.id(R.id.select_text).text("");
                        brand = null;
                        aq.id(R.id.brand_text).text("");
                    }
                }
                break;
            }
        }
    }
}
