package com.baidu.navisdk.framework.lifecycle;

import android.os.Looper;

import androidx.annotation.MainThread;
import androidx.lifecycle.MutableLiveData;

/**
 * Description: its data value is set directly on the MainThread and posted to the MainThread otherwise.
 *
 */
public final class MainThreadLiveData<T> extends MutableLiveData<T> {

    @Override
    @MainThread
    public void setValue(T value) {

        //check thread
        if(Looper.getMainLooper().getThread() == Thread.currentThread()) {

            super.setValue(value);

        } else {

            postValue(value);

        }
    }

    @MainThread
    public MainThreadLiveData(T value) {
        super(value);
    }

    public MainThreadLiveData() {
    }
}
