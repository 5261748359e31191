/*
 * Handles a row tap in the player picker. It maps the row position to a reference number and hands
 * it to the picker's target fragment as a RESULT_OK result with the picker's request code, then
 * dismisses the picker.
 */
package com.dordeno.telepad.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PlayerItemClickListener implements AdapterView.OnItemClickListener {
    final PlayerPickerDialogFragment pickerFragment;

    PlayerItemClickListener(PlayerPickerDialogFragment pickerFragment) {
        this.pickerFragment = pickerFragment;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int ref;
        // Rows 0 to 3 map to refs 1 to 4, so the third row (position 2) gives 3; any other
        // position gives -1.
        switch (position) {
            case 0:
                ref = 1;
                break;
            case 1:
                ref = 2;
                break;
            case 2:
                ref = 3;
                break;
            case 3:
                ref = 4;
                break;
            default:
                ref = -1;
        }
        Intent intent = new Intent(pickerFragment.getActivity(), pickerFragment.getActivity().getClass());
        intent.putExtra("ref", ref);
        pickerFragment.getTargetFragment().onActivityResult(pickerFragment.getTargetRequestCode(), Activity.RESULT_OK, intent);

        pickerFragment.dismiss();
    }
}
