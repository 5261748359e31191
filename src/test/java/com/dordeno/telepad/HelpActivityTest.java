/*
 * Robolectric test of HelpActivity's expandable help sections and the tutorial link.
 */
package com.dordeno.telepad;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {

    @Test
    public void headersToggleTheirSectionsAndRestartOpensTheTutorial() {
        // setup() runs create, start and resume, so the views exist and respond to clicks.
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View header = activity.findViewById(R.id.help_faq_question2);
        View section = activity.findViewById(R.id.help_faq_answer2);
        header.performClick();
        // One second of looper time lets the slide-in finish; answer1 staying GONE shows that only
        // the clicked section opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, section.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.help_faq_answer1).getVisibility());
        header.performClick();
        // Hidden only once the slide-out has run (Robolectric runs view animations on its frames)
        assertEquals(View.VISIBLE, section.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, section.getVisibility());

        // The restart item starts TutorialActivity; Robolectric records the intent instead of
        // launching it.
        activity.findViewById(R.id.help_restart_install_tuto).performClick();
        assertEquals(TutorialActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
