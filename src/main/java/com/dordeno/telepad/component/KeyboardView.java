/*
 * A plain EditText subclass. The one-argument constructor passes null attributes to the
 * two-argument one and adds no behavior.
 */
package com.dordeno.telepad.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class KeyboardView extends EditText {

    public KeyboardView(Context context) {
        this(context, null);
    }

    public KeyboardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
