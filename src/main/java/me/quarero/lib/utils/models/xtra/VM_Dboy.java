/*
 * Shares one delivery-boy record through a ViewModel, making its holder on first get and seeding
 * it with an empty DBoy.
 */
package me.quarero.lib.utils.models.xtra;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import me.quarero.lib.utils.models.store.DBoy;

public class VM_Dboy extends ViewModel {
    MutableLiveData<DBoy> dboy;

    public MutableLiveData<DBoy> getDboy() {
        if (dboy == null) {
            dboy = new MutableLiveData<>();
            dboy.setValue(new DBoy());
        }
        return dboy;
    }
}
