/*
 * Wires item, long, child and child-long click handling for multi-type lists built on
 * BaseProviderMultiAdapter, so concrete adapters only supply item providers. Each handler reads
 * the holder's layout position when the event fires and ignores the event if the holder has no
 * position. It then shifts the position by the header count before passing it to the registered
 * listener. Child views come from the ids that the provider for the view type registers. Plain and
 * child clicks are also reported to ClickTracker.trackViewOnClick, even clicks with no position;
 * long clicks are not.
 */
package com.elvatro.partner.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.quick.qt.analytics.autotrack.ClickTracker

abstract class ElvaTroMultiAdapter<T> : BaseProviderMultiAdapter<T>() {
    protected override fun bindViewClickListener(viewHolder: BaseViewHolder, viewType: Int) {

        // A listener is installed only if one is registered when this runs; it is looked up again
        // at click time, so clearing it later makes clicks do nothing.
        if (getOnItemClickListener() != null) {
            viewHolder.itemView.setOnClickListener { v ->
                var position = viewHolder.layoutPosition
                if (position == RecyclerView.NO_POSITION) {
                    ClickTracker.trackViewOnClick(v)
                    return@setOnClickListener
                }
                // Turns the layout position into a data index: with one header, layoutPosition 3
                // becomes item 2.
                position -= headerLayoutCount
                getOnItemClickListener()?.onItemClick(this, v, position)
                ClickTracker.trackViewOnClick(v)

            }
        }

        if (getOnItemLongClickListener() != null) {
            viewHolder.itemView.setOnLongClickListener { v ->
                var position = viewHolder.layoutPosition
                if (position == RecyclerView.NO_POSITION) {
                      return@setOnLongClickListener false
                }
                position -= headerLayoutCount
                // Returns false, leaving the event unconsumed, when no listener is set at that
                // moment.
                getOnItemLongClickListener()?.onItemLongClick(this, v, position) ?: false

            }
        }

        if (getOnItemChildClickListener() != null)
        {
            var itemProvider = getItemProvider(viewType)

            itemProvider?.getChildClickViewIds()?.forEach {
                // Ids missing from this row's layout are skipped instead of failing.
                val view: View = viewHolder.itemView.findViewById(it) ?: return@forEach
                if(!view.isClickable)
                    view.isClickable = true
                view.setOnClickListener { v ->
                    var position = viewHolder.layoutPosition
                    if (position == RecyclerView.NO_POSITION) {
                        ClickTracker.trackViewOnClick(v)
                        return@setOnClickListener
                    }
                    position -= headerLayoutCount
                    getOnItemChildClickListener()?.onItemChildClick(this,view,position)
                    ClickTracker.trackViewOnClick(v)
                }
            }
        }

        if (getOnItemChildLongClickListener() != null)
        {
            var itemProvider = getItemProvider(viewType)

            itemProvider?.getChildLongClickViewIds()?.forEach {
                val view: View = viewHolder.itemView.findViewById(it) ?: return@forEach
                if(!view.isLongClickable)
                    view.isLongClickable = true
                view.setOnLongClickListener { v ->
                    var position = viewHolder.layoutPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnLongClickListener false
                    }
                    position -= headerLayoutCount
                    getOnItemChildLongClickListener()?.onItemChildLongClick(this, view, position) ?: false
                }
            }
        }

    }
}
