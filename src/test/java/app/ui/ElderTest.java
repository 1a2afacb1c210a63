/*
 * UI tests for the elder list and for editing one elder, driven through UiTestBase's launch, click
 * and wait helpers. The first test adds an elder through AddElderFragment and checks that the list
 * grows by one row. The second links an elder directly through ConnectionUtil and opens its edit
 * page by posting a load-page event on EventBus. It then checks that rename and delete act only
 * after the dialog is confirmed, and that the rename is stored only once the service agrees.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import app.TestService;
import app.base.CommonUtil;
import app.base.ConnectionUtil;
import app.base.Elder;
import app.base.PageName;

import com.selteno.family.R;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The elder list and adding an elder, editing one (rename, delete). */
public class ElderTest extends UiTestBase {
    /**
     * lastCode is asked for ELDER after choosing the spinner's second entry and typing
     * 13812345678, so this is the number the form sends the code to.
     */
    static final String ELDER = "+8613812345678";
    static final String OTHER_ELDER = "+85261234567";

    @Test
    public void listShowsEldersPlusBlankRowAndAddsOneWithItsCode() throws Exception {
        launchHome();
        click(R.id.locationBtn);
        TestService.await("RefElderList");
        idle();
        int before = rows();
        // The list shows one row for each stored elder plus one blank row.
        assertEquals(CommonUtil.instance.findElders().size() + 1, before);

        click(R.id.addBtn);
        assertTrue(top() instanceof AddElderFragment);
        ((Spinner) view(R.id.spinner)).setSelection(1);
        ((EditText) view(R.id.telInput)).setText("13812345678");
        click(R.id.codeBtn);
        assertEquals("ResponseSuccess", TestService.await("RefSMSCode").get("ResponseResult"));
        ((EditText) view(R.id.codeInput)).setText(service.lastCode(ELDER));
        ((EditText) view(R.id.nameInput)).setText("Mei");
        click(R.id.addBtn);
        assertEquals("ResponseSuccess", TestService.await("RefAddElder").get("ResponseResult"));
        idle();
        // Adding is followed by a fresh elder list request, and its answer must arrive before the
        // rows are counted.
        TestService.await("RefElderList");
        idle();
        assertTrue(top() instanceof LocationListFragment);
        assertEquals(before + 1, rows());
        RecyclerView list = view(R.id.recyclerView);
        LocationListFragment.LocationAdapter adapter = (LocationListFragment.LocationAdapter) list.getAdapter();
        // The same holder is bound to a real row and then to the blank row, which checks that the
        // blank row drops the click listener the recycled holder carried.
        LocationListFragment.LocationViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, adapter.getItemCount() - 1); // the blank row on a recycled holder
        assertFalse(holder.itemView.hasOnClickListeners());
        assertTrue(CommonUtil.instance.findElders().stream().anyMatch(e -> "Mei".equals(e.getName())));
    }

    @Test
    public void renameAfterTheServiceAgreesThenDeleteWithConfirmation() throws Exception {
        launchHome();
        ConnectionUtil.INSTANCE.sendVerifyCode(OTHER_ELDER);
        TestService.await("RefSMSCode");
        ConnectionUtil.INSTANCE.addElder(OTHER_ELDER, service.lastCode(OTHER_ELDER), "Li");
        TestService.await("RefAddElder");
        ConnectionUtil.INSTANCE.requestElderList();
        TestService.await("RefElderList");
        // The elder's local id is looked up by phone, because other tests may have stored elders
        // too.
        int id = CommonUtil.instance.findElders().stream().filter(e -> OTHER_ELDER.equals(e.getPhone())).findFirst().get().getId();
        // This map has the shape the app posts to change pages: the page label under
        // NotificationLoadPage and the elder id under id open EditElderFragment for that elder.
        Map<String, String> open = new HashMap<>();
        open.put("NotificationKey", "NotificationLoadPage");
        open.put("NotificationLoadPage", PageName.EditElder.label);
        open.put("id", String.valueOf(id));
        EventBus.getDefault().post(open);
        idle();
        assertEquals(OTHER_ELDER, text(R.id.telLabel));
        assertEquals("Li", text(R.id.nameLabel));

        click(R.id.updateBtn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Text typed and then cancelled must not carry over, so confirming the dialog untouched
        // afterwards must send no RefEditElder.
        editText(dialog.getWindow().getDecorView()).setText("Stale");
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        click(R.id.updateBtn);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(posted("RefEditElder")); // an untouched field sends nothing, not the cancelled text

        click(R.id.updateBtn);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText("Auntie Li");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // elder is managed, so its name stays Li until the service answers and then reads Auntie
        // Li, both in storage and on the label.
        Elder elder = CommonUtil.instance.getElder(id);
        assertEquals("Li", elder.getName());
        assertEquals("ResponseSuccess", TestService.await("RefEditElder").get("ResponseResult"));
        idle();
        assertEquals("Auntie Li", elder.getName());
        assertEquals("Auntie Li", text(R.id.nameLabel));

        click(R.id.delBtn);
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The confirmation names the phone, and nothing is sent while the dialog is merely shown.
        assertTrue(((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains(OTHER_ELDER));
        settle();
        assertFalse(posted("RefDelElder"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("ResponseSuccess", TestService.await("RefDelElder").get("ResponseResult"));
        idle();
        // After the delete answer, the edit page is left.
        assertFalse(top() instanceof EditElderFragment);
    }

    /**
     * Depth-first search for the first EditText in a view tree, returning null when there is none;
     * it reaches the dialog's input without knowing its id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
