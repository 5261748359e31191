/*
 * Wires the help screen's clickable rows after loading its layout. The tutorial row gets its own
 * listener, and each manual row and FAQ question gets a listener built by makeToggleListener
 * around a SlidingPanel that wraps that row's content layout. Each row has its own listener and
 * panel, so no state is shared between rows.
 */
package com.dordeno.telepad;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

import com.dordeno.telepad.settings.SlidingPanel;
import com.dordeno.telepad.settings.ToolbarController;

public class HelpActivity extends AppCompatActivity
{
    /**
     * Set to the application context in onCreate, so it is null until onCreate has run.
     */
    Context appContext;

    /**
     * Each call builds a new HelpActionClickListener bound to this activity and the given panel,
     * so no two rows share a listener.
     */
    private View.OnClickListener makeToggleListener(SlidingPanel panel)
    {
        return new HelpActionClickListener(this, panel);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below; without the layout they would return null
        // and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_help);

        appContext = getApplicationContext();

        // Add Navigation to Toolbar
        new ToolbarController(R.id.toolbar, this).showBackNavigation();

        LinearLayout actionRestartTutorial = findViewById(R.id.help_restart_install_tuto);

        LinearLayout rowManualShortcuts = findViewById(R.id.help_manual_shortcuts);
        LinearLayout sectionManualShortcuts = findViewById(R.id.help_manual_shortcuts_content);

        LinearLayout rowManualTouchpad = findViewById(R.id.help_manual_touchpad);
        LinearLayout sectionManualTouchpad = findViewById(R.id.help_manual_touchpad_content);

        LinearLayout rowManualBluetooth = findViewById(R.id.help_manual_bluetooth);
        LinearLayout sectionManualBluetooth = findViewById(R.id.help_manual_bluetooth_content);

        // Questions and answers pair by number: answerFAQ3, for example, is wrapped in the panel
        // for questionFAQ3's listener.
        LinearLayout questionFAQ1 = findViewById(R.id.help_faq_question1);
        LinearLayout answerFAQ1 = findViewById(R.id.help_faq_answer1);
        LinearLayout questionFAQ2 = findViewById(R.id.help_faq_question2);
        LinearLayout answerFAQ2 = findViewById(R.id.help_faq_answer2);
        LinearLayout questionFAQ3 = findViewById(R.id.help_faq_question3);
        LinearLayout answerFAQ3 = findViewById(R.id.help_faq_answer3);
        LinearLayout questionFAQ4 = findViewById(R.id.help_faq_question4);
        LinearLayout answerFAQ4 = findViewById(R.id.help_faq_answer4);
        LinearLayout questionFAQ5 = findViewById(R.id.help_faq_question5);
        LinearLayout answerFAQ5 = findViewById(R.id.help_faq_answer5);
        LinearLayout questionFAQ6 = findViewById(R.id.help_faq_question6);
        LinearLayout answerFAQ6 = findViewById(R.id.help_faq_answer6);

        // This row opens no panel, so it uses its own listener instead of makeToggleListener.
        actionRestartTutorial.setOnClickListener(new HelpTutorialClickListener(this));

        // The panel wraps the content section, not the row, so a click on the row acts on the
        // layout beneath it.
        rowManualShortcuts.setOnClickListener(makeToggleListener(new SlidingPanel(this, sectionManualShortcuts)));
        rowManualTouchpad.setOnClickListener(makeToggleListener(new SlidingPanel(this, sectionManualTouchpad)));
        rowManualBluetooth.setOnClickListener(makeToggleListener(new SlidingPanel(this, sectionManualBluetooth)));

        questionFAQ1.setOnClickListener(makeToggleListener(new SlidingPanel(this, answerFAQ1)));
        questionFAQ2.setOnClickListener(makeToggleListener(new SlidingPanel(this, answerFAQ2)));
        questionFAQ3.setOnClickListener(makeToggleListener(new SlidingPanel(this, answerFAQ3)));
        questionFAQ4.setOnClickListener(makeToggleListener(new SlidingPanel(this, answerFAQ4)));
        questionFAQ5.setOnClickListener(makeToggleListener(new SlidingPanel(this, answerFAQ5)));
        questionFAQ6.setOnClickListener(makeToggleListener(new SlidingPanel(this, answerFAQ6)));
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }
}
