/*
 * Exercises the country-code picker: a scrolling list of countries beside a letter index, a search
 * box, and a chosen country handed back to the caller. Each test builds a fresh screen through the
 * field initializers, then lets the main looper run for a short slice so list layout and index
 * updates settle. It then acts through the list, the index or the search box and reads the country
 * at the top of the list. Choosing a row must finish the screen with RESULT_OK and a
 * ContactSearchResult serialized under the selected-country extra, which choose checks before
 * returning it.
 */
package com.huawei.rcs.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.huawei.xs.component.ResourceIds;
import com.huawei.xs.component.login.widegt.XSWLetterWidget;
import com.huawei.xs.widget.base.service.ContactSearchResult;
import com.lorvetix.vtalk.R;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The country list that the login screen's country row opens (LoginNavigator.startSelectCountryCode);
 * that row is hidden in this version (XSPLogin.findViews), and the register screen's row sits in
 * ACT_Register, which nothing opens: no path of the app reaches this screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ACT_LoginSelectCountryCodeTest {

    /**
     * JUnit makes a new test instance for each test, so each test gets its own screen, list and
     * index.
     */
    private final ACT_LoginSelectCountryCode screen = Robolectric.buildActivity(ACT_LoginSelectCountryCode.class,
            new Intent(RuntimeEnvironment.getApplication(), ACT_LoginSelectCountryCode.class)).setup().get();

    private final ListView list = (ListView) screen.findViewById(R.id.login_country_code_list);

    private final View index = screen.findViewById(R.id.login_country_code_letter_index);

    /**
     * Runs the main looper over 100 ms of clock time, so delayed tasks such as scrolling and index
     * marking run as well as immediate ones.
     */
    private static void idle() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * The country shown at the top is the item at the first visible position, which after a scroll
     * is not position 0.
     */
    private ContactSearchResult top() {
        return (ContactSearchResult) list.getItemAtPosition(list.getFirstVisiblePosition());
    }

    /** The letter the index shows marked. */
    private String marked() throws Exception {
        // The letter widget keeps its letters and the marked slot in private fields, read here by
        // reflection; the marked letter is letters[currentIndex].
        Field current = XSWLetterWidget.class.getDeclaredField("currentIndex");
        Field letters = XSWLetterWidget.class.getDeclaredField("letters");
        current.setAccessible(true);
        letters.setAccessible(true);
        return ((String[]) letters.get(index))[current.getInt(index)];
    }

    private void touchLetter(int slot) {
        // The index is split into 28 equal slots: search icon, #, and the 26 letters. Slot 4 is
        // touched at 4.5/28 of the height, its middle, which lands on C.
        float y = (slot + 0.5f) * index.getHeight() / 28;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point make one tap on that slot.
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        index.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, y, 0));
        idle();
    }

    private ContactSearchResult choose(int position) {
        // getChildAt counts only rows on screen, so the first visible position is subtracted to
        // find the row view for a list position.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
        return (ContactSearchResult) Shadows.shadowOf(screen).getResultIntent()
                .getSerializableExtra("com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY");
    }

    @Test
    public void aLetterOfTheIndexBringsItsCountriesToTheTopToChooseFrom() throws Exception {
        idle();
        // the index: search icon, #, A, B, C, ...
        touchLetter(4);
        assertEquals("Canada", top().getName());
        assertEquals("C", marked());

        ContactSearchResult chosen = choose(list.getFirstVisiblePosition());
        assertEquals("Canada", chosen.getName());
        assertEquals("+1", chosen.getNumber());
    }

    @Test
    public void theIndexMarksTheLetterOfTheCountryOnTop() throws Exception {
        idle();
        // Position 9 puts Brazil on top, and the index must follow the list and mark B.
        list.setSelection(9);
        idle();
        assertEquals("Brazil", top().getName());
        assertEquals("B", marked());
    }

    @Test
    public void searchingByPartOfTheNameLeavesTheMatchingCountriesToChooseFrom() {
        idle();
        // Clicking the first row switches to searching: the title bar is hidden and the search box
        // takes the text typed below.
        list.performItemClick(list.getChildAt(0), 0, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.login_select_county_title_bar).getVisibility());
        ((EditText) screen.findViewById(ResourceIds.search_edit)).setText("chi");
        idle();

        assertEquals(View.GONE, screen.findViewById(R.id.login_country_code_transparent_cover).getVisibility());
        // One row sits ahead of the matches, and then come the two countries whose names contain
        // "chi", Chile and China, so China is at position 2.
        assertEquals(1 + 2, list.getCount());
        assertEquals("Chile", ((ContactSearchResult) list.getItemAtPosition(1)).getName());
        ContactSearchResult chosen = choose(2);
        assertEquals("China", chosen.getName());
        assertEquals("+86", chosen.getNumber());
    }

    @Test
    public void theCountryChosenBeforeIsShownOnTop() {
        // A country passed in under the same extra the screen returns makes the list open with
        // that country on top.
        ListView countries = (ListView) Robolectric.buildActivity(ACT_LoginSelectCountryCode.class,
                new Intent(RuntimeEnvironment.getApplication(), ACT_LoginSelectCountryCode.class).putExtra(
                        "com.huawei.rcs.modules.login.EXTRA_SELECTED_COUNTRY", new ContactSearchResult("China", "+86", "China")))
                .setup().get().findViewById(R.id.login_country_code_list);
        idle();
        assertEquals("China", ((ContactSearchResult) countries.getItemAtPosition(countries.getFirstVisiblePosition())).getName());
    }
}
