/*
 * Reports whether a paired Bluetooth device whose name contains "BARCODE SCANNER" or "BarCode
 * Scanner" is currently connected. It reads the default adapter's bonded devices and, for each
 * name match, calls BluetoothDevice's hidden isConnected method by reflection. On Android N and
 * later the set is walked with forEach and a lambda, on older versions with a for loop, and the
 * two bodies do the same work. It returns false when there is no adapter, no matching device, or
 * every matching device's reflective call fails or reports not connected.
 */
package com.elvatro.partner.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class ScannerJavaUtil {
    public static boolean scannerAvailable(){
        BluetoothAdapter adapterDefault = BluetoothAdapter.getDefaultAdapter();
        // An AtomicBoolean is used because the forEach lambda cannot assign a local variable, only
        // call methods on an effectively final one.
        AtomicBoolean flag = new AtomicBoolean();
        flag.set(false);
        if (adapterDefault != null) {
            //获取已配对的设备
            Set<BluetoothDevice> devices = adapterDefault.getBondedDevices();
            // Iterable.forEach is a default method available only from API 24, hence the split
            // into two identical walks.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N){
                devices.forEach(blueDevice -> {
                    if (blueDevice != null) {
                        if (blueDevice.getName() != null) {
                            // Matching is case-sensitive and limited to these two spellings, so a
                            // name such as "Barcode Scanner" is not checked.
                            if (blueDevice.getName().contains("BARCODE SCANNER") ||
                                    blueDevice.getName().contains("BarCode Scanner")) {
                                try {
                                    // A reflection failure is printed and skips only this device;
                                    // the walk continues with the next one.
                                    Method method= BluetoothDevice.class.
                                            getDeclaredMethod("isConnected");
                                    //isConnected为隐藏方法，需通过反射调用
                                    method.setAccessible(true);
                                    boolean invoke = (boolean) method.invoke(blueDevice);
                                    // Any matching device that reports connected sets the flag;
                                    // a disconnected one never clears it.
                                    if (invoke) {
                                        flag.set(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                });
            }else {
                // Pre-N path, with the same checks and the same flag handling as the lambda above.
                for (BluetoothDevice blueDevice : devices) {
                    if (blueDevice != null) {
                        if (blueDevice.getName() != null) {
                            if (blueDevice.getName().contains("BARCODE SCANNER") ||
                                    blueDevice.getName().contains("BarCode Scanner")) {
                                try {
                                    Method method= BluetoothDevice.class.
                                            getDeclaredMethod("isConnected");
                                    //isConnected为隐藏方法，需通过反射调用
                                    method.setAccessible(true);
                                    boolean invoke = (boolean) method.invoke(blueDevice);
                                    if (invoke) {
                                        flag.set(true);
                                    }
                                } catch (NoSuchMethodException e) {
                                    e.printStackTrace();
                                } catch (IllegalAccessException e) {
                                    e.printStackTrace();
                                } catch (InvocationTargetException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    }
                }
            }
        }
        // True as soon as one matching device reported connected during either walk, otherwise
        // false.
        return flag.get();
    }
}
