/*
 * UI tests for Home and the pages reached from it, each starting from Home with a member logged
 * in. Each list test waits for the list answer and idles before counting rows. Opening a news or
 * FAQ row must load ContentFragment with a URL built from the item id and the member's uno, and
 * opening a news item also marks it read.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.TestService;
import app.base.CommonUtil;

import com.selteno.family.R;

import org.junit.Test;

/** Home, About from Home, the news list and the FAQ list. */
public class HomeNewsTest extends UiTestBase {

    @Test
    public void homeShowsNameAndAtMostFiveNews() throws Exception {
        launchHome();
        assertEquals("Wong Siu Ming", text(R.id.titleLabel));
        TestService.await("RefNewsList");
        idle();
        assertEquals(7, CommonUtil.instance.findNews(0).size());
        // Seven items are stored, but Home shows only five rows; pausing and resuming must not add
        // rows.
        assertEquals(5, rows());
        controller.pause().resume(); // back from the background with the same view
        assertEquals(5, rows());
    }

    @Test
    public void aboutOpensFromHome() throws Exception {
        launchHome();
        click(R.id.aboutBtn);
        assertTrue(top() instanceof ContentFragment);
        assertEquals(lang("text_about_us"), text(R.id.titleLabel));
        String uno = CommonUtil.instance.getCurrentUser().getUno();
        // The About URL carries the current member's uno as its query.
        assertTrue(((ContentFragment) top()).url.endsWith("/news/aboutus?uno=" + uno));
    }

    @Test
    public void openingNewsMarksItRead() throws Exception {
        launchHome();
        click(R.id.moreBtn);
        assertTrue(top() instanceof NewsListFragment);
        TestService.await("RefNewsList");
        idle();
        assertEquals(7, rows());
        // findNews(0) is sorted by id, descending, so index 0 is both the newest item and the
        // first row.
        int newest = CommonUtil.instance.findNews(0).get(0).getId();
        assertFalse(CommonUtil.instance.hasNewsRead(newest));

        clickRow(0);
        assertTrue(top() instanceof ContentFragment);
        assertTrue(((ContentFragment) top()).url.contains("/news/info/" + newest + "?uno="));
        assertTrue(CommonUtil.instance.hasNewsRead(newest));
    }

    @Test
    public void faqListOpensItem() throws Exception {
        launchHome();
        click(R.id.settingBtn);
        click(R.id.faqListBtn);
        assertTrue(top() instanceof FAQListFragment);
        TestService.await("RefFAQList");
        idle();
        assertEquals(3, rows());
        // The FAQ page URL uses getVersion of the first stored FAQ, which is the first row.
        int first = CommonUtil.instance.findFaqs().get(0).getVersion();
        clickRow(0);
        assertTrue(top() instanceof ContentFragment);
        assertTrue(((ContentFragment) top()).url.contains("/news/faq/" + first + "?uno="));
    }
}
