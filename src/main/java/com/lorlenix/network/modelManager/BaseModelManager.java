/*
 * Abstract base whose addObserver accepts a callback and category but does nothing with them.
 */
package com.lorlenix.network.modelManager;

public abstract class BaseModelManager {

    public void addObserver(DataChangedCallback changedCallback,String catagory){
    }

}
