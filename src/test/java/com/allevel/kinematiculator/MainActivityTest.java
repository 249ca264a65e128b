/*
 * Robolectric tests that drive the app through its screens. Each test launches MainActivity from
 * the package's launch intent, types into six input fields, clicks the view whose text matches
 * "Calculate" and reads the six output views back as strings. Menu items are fired on the toolbar
 * menu. The intents they start are taken from the activity's shadow, so the about page can be
 * built from the same intent and tapped in turn. The helpers share only the launched activity and
 * the IN and OUT id arrays.
 */
package com.allevel.kinematiculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a user does: the launcher starts MainActivity, then fields, buttons and menu. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * IN and OUT are parallel: index i names the same quantity in both, in the order xi, xf, vi,
     * vf, a, t, which calculate's arguments and every expected array follow.
     */
    private static final int[] IN = {R.id.xi_in, R.id.xf_in, R.id.vi_in, R.id.vf_in, R.id.a_in, R.id.t_in};
    private static final int[] OUT = {R.id.xi_out, R.id.xf_out, R.id.vi_out, R.id.vf_out, R.id.a_out, R.id.t_out};

    /**
     * JUnit creates a new test instance per test method, so every test gets its own freshly
     * launched activity.
     */
    private final MainActivity main = launch();

    private static MainActivity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.allevel.kinematiculator");
        // This proves the manifest makes MainActivity the launcher entry; a missing launch intent
        // fails here with a NullPointerException instead.
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views and toolbar
        // menu exist before a test touches them.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Types xi, xf, vi, vf, a, t ("" leaves a field blank), presses Calculate, returns the outputs. */
    private String[] calculate(String... typed) {
        // typed must hold at least six strings; fewer throws ArrayIndexOutOfBoundsException, and
        // extras are ignored.
        for (int i = 0; i < IN.length; i++) {
            ((EditText) main.findViewById(IN[i])).setText(typed[i]);
        }
        ArrayList<View> found = new ArrayList<>();
        // get(0) clicks the first match, so another view with matching text ahead of the button
        // would be clicked instead; no match throws IndexOutOfBoundsException.
        main.getWindow().getDecorView().findViewsWithText(found, "Calculate", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        return outputs();
    }

    private String[] outputs() {
        String[] shown = new String[OUT.length];
        for (int i = 0; i < OUT.length; i++) {
            shown[i] = ((TextView) main.findViewById(OUT[i])).getText().toString();
        }
        return shown;
    }

    private void menu(int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    private aboutPage openAbout() {
        menu(R.id.action_about);
        // This takes the latest recorded start; with none it is null and getComponent throws.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(aboutPage.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(aboutPage.class, started).setup().get();
    }

    @Test
    public void opensWithToolbarAsActionBarHoldingTheMenu() {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        assertNotNull(main.getSupportActionBar());
        // The four items are the about, clear, send feedback and exit entries the other tests use.
        assertEquals(4, toolbar.getMenu().size());
        assertEquals("About", toolbar.getMenu().findItem(R.id.action_about).getTitle().toString());
    }

    @Test
    public void solvesTheUnknownsAndKeepsTheTypedOnes() {
        // With t = 2: xf = 0 + 2·2 + 1·2²/2 = 6 and vf = 2 + 1·2 = 4.
        assertEquals("[0.0 m, 6.0 m, 2.0 m/s, 4.0 m/s, 1.0 m/s², 2.0 s]",
                Arrays.toString(calculate("0", "", "2", "", "1", "2")));
    }

    @Test
    public void finalPositionAddsTypedInitialPosition() {
        // a = (11 − 3)/4 = 2, and the displacement 3·4 + 2·4²/2 = 28 plus the typed xi of 1 gives
        // 29.
        String[] shown = calculate("1", "", "3", "11", "", "4");
        assertEquals("29.0 m", shown[1]);
        assertEquals("2.0 m/s²", shown[4]);
    }

    @Test
    public void warnsOfMissingImpossibleAndContradictorySigns() {
        // Only vi and a are known, which solves nothing, so the outputs echo the typed values and
        // mark the rest unknown.
        String[] shown = calculate("", "", "2", "", "1", "");
        assertEquals("[unknown, unknown, 2.0 m/s, unknown, 1.0 m/s², unknown]", Arrays.toString(shown));
        assertEquals("Enter all known values. Leave the field blank if unknown", ShadowToast.getTextOfLatestToast());
        // A positive a with vi 4 above vf 2 contradicts itself.
        calculate("", "", "4", "2", "1", "");
        assertTrue(ShadowToast.showedToast("The acceleration cannot be positive if the initial velocity is greater than the final velocity"));

        calculate("0", "10", "1", "", "-1", ""); // vf = sqrt(1 - 20)
        assertEquals("Invalid input. Check your values again.", ShadowToast.getTextOfLatestToast());
        calculate("-", "", "", "", "", ""); // not a number
        assertEquals("Invalid input. Check your values again.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearEmptiesEveryFieldAndForgetsTheValues() {
        calculate("0", "", "2", "", "1", "2");
        menu(R.id.clear_button);
        assertEquals("Cleared", ShadowToast.getTextOfLatestToast());
        for (int in : IN) {
            assertEquals("", ((EditText) main.findViewById(in)).getText().toString());
        }
        String allUnknown = "[unknown, unknown, unknown, unknown, unknown, unknown]";
        assertEquals(allUnknown, Arrays.toString(outputs()));
        // Calculating with every field blank after clearing still gives all unknown, so no earlier
        // value is reused.
        assertEquals(allUnknown, Arrays.toString(calculate("", "", "", "", "", "")));
    }

    @Test
    public void aboutOpensFromTheMenuWithUpToMainActivity() {
        aboutPage about = openAbout();
        ActionBar bar = about.getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Robolectric does not carry out navigateUpTo: the Up arrow's target is checked instead.
        assertTrue(about.onSupportNavigateUp());
        assertEquals(MainActivity.class.getName(),
                about.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void hiddenTapsToastThenCloseTheAboutPage() {
        aboutPage about = openAbout();
        // Taps go to the first child of the content frame, the root of the about layout.
        View page = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        // Indexed by tap number. A null entry means that tap must show no new toast, which is
        // checked by the count staying the same. Taps 17, 22 and 27 count down, and tap 30 closes
        // the page.
        String[] toasts = new String[31];
        toasts[10] = "10";
        toasts[15] = "Congratulations! You found it! Added on 5/15/18";
        toasts[17] = "This will now self destruct in 3";
        toasts[22] = "2";
        toasts[27] = "1";
        for (int tap = 1; tap < 30; tap++) {
            int before = ShadowToast.shownToastCount();
            page.performClick();
            if (toasts[tap] != null) {
                assertEquals(toasts[tap], ShadowToast.getTextOfLatestToast());
            } else {
                assertEquals(before, ShadowToast.shownToastCount());
            }
        }
        assertFalse(about.isFinishing());
        page.performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void sendFeedbackOpensAnEmailChooser() {
        menu(R.id.send_feedback);
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the email intent in EXTRA_INTENT, which carries the recipient and
        // subject.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("feedback@app.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Kinema Feedback", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void exitClosesTheApp() {
        menu(R.id.action_exit);
        assertTrue(main.isFinishing());
    }

    /**
     * Each case retypes all six fields, so no typed value from an earlier case carries into a
     * later one.
     */
    @Test
    public void calculateRules() {
        // a = 0: the constant-velocity branch of calculateT gives t = (xf - xi) / vi
        assertEquals("5.0 s", calculate("0", "10", "2", "", "0", "")[5]);
        // a blank a is unknown, not 0
        assertEquals("[0.0 m, 10.0 m, 2.0 m/s, unknown, unknown, unknown]",
                Arrays.toString(calculate("0", "10", "2", "", "", "")));
        // vi = 0 and a = 0 never reach xf: t is infinite
        assertEquals("unknown", calculate("0", "10", "0", "", "0", "")[5]);
        // vf = vi + a·t keeps its own sign
        assertEquals("-4.0 m/s", calculate("10", "", "-2", "", "-1", "2")[3]);
        // a, solved after vf in the first pass, yields vf in the next
        assertEquals("4.0 m/s", calculate("0", "6", "2", "", "", "2")[3]);
        // 5 places, half-up
        assertEquals("0.12345 m/s", calculate("", "", "0.123445", "", "", "")[2]);
    }
}
