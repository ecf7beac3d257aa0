/*
 * Drives PersonActivity's two pages from message codes: 1 refreshes the header info and the reward
 * bindings, 2 refreshes the activity list, 3 reloads both pages' data, and 4 clears both. It
 * relies on activity.fragments holding a RewardFragment at index 0 and an ActivityListFragment at
 * index 1; any other order makes the casts throw ClassCastException.
 */
package com.solsavio.activity;

import android.os.Handler;
import android.os.Message;

import com.solsavio.home.ActivityListFragment;
import com.solsavio.home.RewardFragment;

class PersonHandler extends Handler {

    final PersonActivity activity;

    PersonHandler(PersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.refreshInfo();
                ((RewardFragment) activity.fragments.get(0)).bindActionData();
                break;
            case 2:
                ((ActivityListFragment) activity.fragments.get(1)).refreshList();
                break;
            case 3:
                ((ActivityListFragment) activity.fragments.get(1)).loadActiveList();
                ((RewardFragment) activity.fragments.get(0)).loadExchangeTickets();
                break;
            case 4:
                ((ActivityListFragment) activity.fragments.get(1)).clearList();
                ((RewardFragment) activity.fragments.get(0)).clearRewards();
                break;
            default:
                break;
        }
        super.handleMessage(msg);
    }
}
