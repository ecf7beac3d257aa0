/*
 * Opens PersonActivity when a row's detail button is tapped. If tagId is not -1, a click is
 * reported first: tag 3, row 5 gives "tagcellclick_3_5_a".
 */
package com.solsavio.adapter;

import android.content.Intent;
import android.view.View;

import com.solsavio.activity.PersonActivity;
import com.solsavio.util.AdStatHelper;

class PersonEntryClickListener implements View.OnClickListener {

    final AppAdapter owner;
    final int position;

    PersonEntryClickListener(AppAdapter appAdapter, int position) {
        owner = appAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A tagId of -1 skips reporting, for lists that have no tag.
        if (owner.tagId != -1) {
            AdStatHelper.reportAd(owner.context, "tagcellclick_" + owner.tagId + "_" + position + "_a", null, null,
                    null);
        }

        owner.context.startActivity(new Intent(owner.context, PersonActivity.class));

    }
}
