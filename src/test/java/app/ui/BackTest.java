/*
 * Checks paging on the fragment back stack. Opening the location list and then Add Elder pushes
 * pages, and the back button pops exactly one. loadPage(Landing) empties the stack, so
 * MainFragment shows until the socket connects, and then HomeFragment takes over.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentManager;

import app.TestService;
import app.base.CommonUtil;
import app.base.PageName;

import com.selteno.family.R;

import org.junit.Test;

/** A back button pops one page; Landing pops them all and the landing page takes over. */
public class BackTest extends UiTestBase {

    @Test
    public void backPopsOnePageAndLandingPopsAll() throws Exception {
        launchHome();
        FragmentManager pages = activity.getSupportFragmentManager();
        click(R.id.locationBtn);
        click(R.id.addBtn);
        assertTrue(top() instanceof AddElderFragment);
        // The depth is taken at the Add Elder page, so the pop can be checked as exactly one
        // entry.
        int depth = pages.getBackStackEntryCount();

        click(R.id.backBtn);
        assertTrue(top() instanceof LocationListFragment);
        assertEquals(depth - 1, pages.getBackStackEntryCount());

        CommonUtil.instance.loadPage(PageName.Landing);
        assertEquals(0, pages.getBackStackEntryCount());
        assertTrue(top() instanceof MainFragment);
        // Home takes over only after NotificationSocketConnected has been posted and the looper
        // idled.
        TestService.await("NotificationSocketConnected");
        idle();
        assertTrue(top() instanceof HomeFragment);
    }
}
