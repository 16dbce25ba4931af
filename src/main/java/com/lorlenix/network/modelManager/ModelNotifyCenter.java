/*
 * Process-wide registry that maps a category string to one DataChangedCallback and is reached
 * through a lazily created singleton. Adding a second callback under the same category replaces
 * the first, and removing a category that is absent does nothing.
 */
package com.lorlenix.network.modelManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class ModelNotifyCenter {

    private ModelNotifyCenter(){};

    private volatile static ModelNotifyCenter _instance = null;
    public static ModelNotifyCenter getInstance(){
        // The volatile field lets this fast path skip the lock once an instance exists, and the
        // second null check under the lock keeps two racing threads from each building one.
        if(_instance != null)
            return _instance;
        else
            synchronized (ModelNotifyCenter.class){
                if(_instance == null)
                    _instance = new ModelNotifyCenter();
                return _instance;
            }

    }

    private ConcurrentMap<String,DataChangedCallback> notifyStore = new ConcurrentHashMap<String,DataChangedCallback>(5);
    public void addObserver(String catagory,DataChangedCallback changedCallback){
        notifyStore.put(catagory,changedCallback);
    }

    public void removeObserver(String catagory){
        notifyStore.remove(catagory);
    }



}
