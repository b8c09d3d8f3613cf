/*
 * Exercises the UI library's toasts, dialogs, icon font and pull-to-refresh header under
 * Robolectric, each test on a bare AppCompatActivity rebuilt in setUp. A test shows a widget,
 * looks its views up by id and compares texts, visibilities, colours and drawables against the
 * library's resources. Clicks go through Screens.click, which also runs what the click posted, so
 * assertions see the result. ShadowToast and ShadowDialog supply the latest toast or dialog, and
 * shadowOf(activity) the intents the screen asked to start, taking each off the queue as it is
 * read.
 */
package com.bralanix.uilibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralanix.testsupport.MainLooper;
import com.bralanix.testsupport.Screens;
import com.bralanix.uilibrary.util.FontIconUtil;
import com.bralanix.uilibrary.util.PermissionAlertUtil;
import com.bralanix.uilibrary.util.ProgressDialogUtil;
import com.bralanix.uilibrary.util.ToastUtil;
import com.bralanix.uilibrary.widget.BaseAlertDialog;
import com.bralanix.uilibrary.widget.BottomCustomDialog;
import com.bralanix.uilibrary.widget.EditTextDialog;
import com.bralanix.uilibrary.widget.MyHeaderView;
import com.bralanix.uilibrary.widget.SelectPayTypeDialog;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The library's dialogs and toasts, shown from a screen the way the app's screens show them.
 */
@RunWith(RobolectricTestRunner.class)
public class UiDialogsTest {

    /**
     * Host for every dialog and toast; replaced before each test so nothing shown in one test is
     * still attached in the next.
     */
    private AppCompatActivity activity;

    @Before
    public void setUp() {
        // setup() creates, starts and resumes the screen, so it has a window that dialogs can
        // attach to.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /** Shows the dialog and lets it reach the screen (a tap comes after that). */
    static void show(Dialog dialog) {
        dialog.show();
        MainLooper.idle();
    }

    /**
     * Compares constant states, not Drawable objects: each getDrawable call returns a new object,
     * but drawables loaded from one resource share a ConstantState. The view must already have a
     * drawable, or this throws NullPointerException.
     */
    static boolean sameImage(ImageView imageView, int resId) {
        Drawable expected = ContextCompat.getDrawable(imageView.getContext(), resId);
        return imageView.getDrawable().getConstantState() == expected.getConstantState();
    }

    /**
     * Only for toasts with a custom view; a toast without one has no view here and the lookup
     * throws NullPointerException.
     */
    private static View toastIcon(Toast toast) {
        return toast.getView().findViewById(R.id.toast_icon_iv);
    }

    private static String toastText(Toast toast) {
        return ((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString();
    }

    @Test
    public void toastsShowTheirTextInTheMiddleWithTheirMark() {
        // Error and correct toasts differ only in the icon they show; showText below shows the
        // same layout with the icon hidden.
        ToastUtil.showError(activity, "网络异常");
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("网络异常", toastText(toast));
        assertEquals(Gravity.CENTER, toast.getGravity());
        assertEquals(Toast.LENGTH_SHORT, toast.getDuration());
        assertTrue(sameImage((ImageView) toastIcon(toast), R.mipmap.toast_error));

        // A string resource is resolved to its text, so the expected value is the resource's text,
        // not its id.
        ToastUtil.showCorrect(activity, R.string.confirm);
        toast = ShadowToast.getLatestToast();
        assertEquals("确定", toastText(toast));
        assertTrue(sameImage((ImageView) toastIcon(toast), R.mipmap.toast_correct));

        ToastUtil.showText(activity, "提示");
        assertEquals(View.GONE, toastIcon(ShadowToast.getLatestToast()).getVisibility());

        // Only the duration is asserted; the other three calls give a short toast.
        ToastUtil.showLongToast(activity, "长提示", -1);
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    /**
     * ProgressDialogUtil keeps one dialog: a second showDialog while it is shown changes the text
     * of the same TextView and does not open another dialog.
     */
    @Test
    public void theLoadingDialogIsOneDialogWhoseTextASecondShowChanges() {
        ProgressDialogUtil.getInstance().showDialog(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.loading_tv);
        assertTrue(dialog.isShowing());
        assertEquals("加载中...", text.getText().toString());

        ProgressDialogUtil.getInstance().showDialog(activity, "已上传完第1张图片");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // The TextView was looked up after the first show, so this only passes if the second call
        // reused that view.
        assertEquals("已上传完第1张图片", text.getText().toString());

        ProgressDialogUtil.dismissDialog();
        assertFalse(dialog.isShowing());
        // A second dismiss with nothing shown must return normally; the test fails if it throws.
        ProgressDialogUtil.dismissDialog();
    }

    @Test
    public void alertDialogShowsWhatIsSetAndItsButtonsAct() {
        final List<String> clicks = new ArrayList<>();
        BaseAlertDialog dialog = new BaseAlertDialog(activity);
        show(dialog);
        // With no title set, the title view is hidden; setting one below makes it visible.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_title_tv).getVisibility());
        TextView extra = new TextView(activity);
        // Each setter returns the dialog, so they chain; the message and negative text come from
        // resource ids.
        dialog.setDialogTitle("提示")
                .setMessage(R.string.title_setting_perm)
                .setPositiveButton("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clicks.add("positive");
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .addView(extra);
        TextView title = dialog.findViewById(R.id.dialog_title_tv);
        TextView message = dialog.findViewById(R.id.dialog_message_tv);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("提示", title.getText().toString());
        assertEquals("权限申请", message.getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.positive_and_negative_ll).getVisibility());
        View line = dialog.findViewById(R.id.line_view);
        // After addView the divider is expected to be child 3 of its parent, which pins where the
        // added view goes relative to it.
        assertSame(line, ((android.view.ViewGroup) line.getParent()).getChildAt(3));

        Screens.click(dialog.getButton(BaseAlertDialog.BUTTON_POSITIVE));
        assertEquals("[positive]", clicks.toString());
        // The positive listener runs but leaves the dialog open; the negative button, given a null
        // listener, closes it.
        assertTrue(dialog.isShowing());
        Screens.click(dialog.getButton(BaseAlertDialog.BUTTON_NEGATIVE));
        assertFalse(dialog.isShowing());
        // getButton(5) is expected to give null, not to throw.
        assertNull(dialog.getButton(5));
    }

    @Test
    public void payTypeDialogMarksTheCurrentTypeAndReportsThePick() {
        final List<Integer> picks = new ArrayList<>();
        // The third argument is the type to mark as current; this anonymous subclass records each
        // type onSelect reports.
        SelectPayTypeDialog dialog = new SelectPayTypeDialog(activity, R.style.share_dialog, 1) {
            @Override
            public void onSelect(int payType) {
                picks.add(payType);
            }
        };
        show(dialog);
        // Type 1 marks the WeChat row selected and leaves the Alipay row unselected.
        assertTrue(sameImage((ImageView) dialog.findViewById(R.id.weixin_iv), R.mipmap.select));
        assertTrue(sameImage((ImageView) dialog.findViewById(R.id.zhifubao_iv), R.mipmap.unselect));
        Screens.click(dialog.findViewById(R.id.zhifubao_rl));
        // Tapping the other row reports its type and closes the dialog.
        assertEquals("[2]", picks.toString());
        assertFalse(dialog.isShowing());

        dialog = new SelectPayTypeDialog(activity, R.style.share_dialog, 2) {
            @Override
            public void onSelect(int payType) {
                picks.add(payType);
            }
        };
        show(dialog);
        assertTrue(sameImage((ImageView) dialog.findViewById(R.id.zhifubao_iv), R.mipmap.select));
        Screens.click(dialog.findViewById(R.id.weixin_rl));
        // picks is shared by both dialogs, so after this second tap it holds both picks in order.
        assertEquals("[2, 1]", picks.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bottomDialogShowsOnlyTheActionsGiven() {
        final List<String> clicks = new ArrayList<>();
        BottomCustomDialog dialog = new BottomCustomDialog(activity, R.style.share_dialog);
        show(dialog);
        // These setters are called after show, so they must update views that already exist.
        dialog.setDialogTitleTv("a.pdf");
        dialog.setDeleteTvOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("delete");
            }
        });
        assertEquals("a.pdf", ((TextView) dialog.findViewById(R.id.dialog_title_Tv)).getText().toString());
        // The rename row was given no listener and stays hidden, while the delete row, which was
        // given one, is visible.
        assertEquals(View.GONE, dialog.findViewById(R.id.rename_ll).getVisibility());
        View delete = dialog.findViewById(R.id.delete_tv);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Plain performClick is enough here: only the listener's own synchronous add is checked,
        // and the dialog is still expected to be open for the cancel tap.
        delete.performClick();
        assertEquals("[delete]", clicks.toString());
        Screens.click(dialog.findViewById(R.id.cancel_tv));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void editTextDialogConfirmsOnlyTextAndWarnsAtTheLimit() {
        final List<String> results = new ArrayList<>();
        // 4 is the length limit and the string is the warning toast shown when input reaches it.
        EditTextDialog dialog = new EditTextDialog(activity, 4, "最多4个字") {
            @Override
            public void onDoConfirm(String des) {
                results.add(des);
            }

            @Override
            public void onCancel() {
                results.add("cancel");
            }
        };
        show(dialog);
        dialog.setTitleDes("备注").setEditHint("请输入");
        TextView confirm = dialog.findViewById(R.id.confirm_tv);
        // The confirm button is not clickable while the text is empty; any text turns it on and
        // switches it to the dialog text colour.
        assertFalse(confirm.isClickable());

        EditText editText = dialog.getEditText();
        editText.setText("abc");
        assertTrue(confirm.isClickable());
        assertEquals(ContextCompat.getColor(activity, R.color.dialog_text), confirm.getCurrentTextColor());
        // Robolectric clears toasts between tests, so null proves three characters, under the
        // limit, raised no warning.
        assertNull(ShadowToast.getLatestToast());
        editText.setText("abcd");
        // At four characters, equal to the limit, the warning appears as a ToastUtil toast.
        assertEquals("最多4个字", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_tv)).getText().toString());

        Screens.click(confirm);
        Screens.click(dialog.findViewById(R.id.cancel_tv));
        // Confirm passes the current text to onDoConfirm and cancel calls onCancel; results keeps
        // them in call order.
        assertEquals("[abcd, cancel]", results.toString());
        editText.setText("");
        assertFalse(confirm.isClickable());
    }

    @Test
    public void permissionAlertLeadsToTheAppSettings() {
        // The message comes from the given string resource, whatever the permission.
        PermissionAlertUtil.showRequestPermSettingAgain(android.Manifest.permission.CAMERA, activity, R.string.loading);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("加载中...", ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());
        Screens.click(dialog.findViewById(R.id.dialog_positive_btn_tv));
        assertFalse(dialog.isShowing());
        // getNextStartedActivity takes the intent off the queue, so the null check after the
        // second dialog sees only what that dialog started.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is opened for this app's own package.
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());

        // The text variant titles itself with the permission title, and its positive button only
        // closes the dialog without starting a screen.
        PermissionAlertUtil.showRequestPermTextAgain(android.Manifest.permission.CAMERA, activity, R.string.loading);
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("权限申请", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        Screens.click(dialog.findViewById(R.id.dialog_positive_btn_tv));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void fontIconsAreDrawnInTheIconFont() {
        TextView textView = new TextView(activity);
        FontIconUtil.setIcon(activity, textView, R.string.confirm);
        assertEquals("确定", textView.getText().toString());
        // Only that some typeface is set is checked, not which font it is.
        assertNotNull(textView.getTypeface());
    }

    @Test
    public void pullHeaderTellsTheRefreshState() {
        final List<String> refreshes = new ArrayList<>();
        SmartRefreshLayout refreshLayout = new SmartRefreshLayout(activity);
        MyHeaderView header = new MyHeaderView(activity);
        refreshLayout.setRefreshHeader(header);
        // The layout is given a plain TextView as content, so the header has something to pull
        // over.
        refreshLayout.addView(new TextView(activity));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                refreshes.add("refresh");
            }
        });
        activity.setContentView(refreshLayout);
        // Idling after setContentView lets the layout attach and lay out the header before its
        // text is read.
        MainLooper.idle();
        TextView state = header.findViewById(R.id.header_tv);
        assertEquals("下拉开始刷新", state.getText().toString());

        refreshLayout.autoRefresh();
        // autoRefresh animates; idling lets the animation finish and call the listener once.
        MainLooper.idleFor(1000);
        assertEquals("[refresh]", refreshes.toString());
        assertEquals("正在刷新...", state.getText().toString());
        assertEquals(View.VISIBLE, header.findViewById(R.id.progress_iv).getVisibility());
        refreshLayout.finishRefresh();
        MainLooper.idleFor(1000);
        assertEquals("下拉开始刷新", state.getText().toString());
        // finishRefresh, after its animation, returns the header to the idle text and hides the
        // spinner.
        assertEquals(View.GONE, header.findViewById(R.id.progress_iv).getVisibility());
    }
}
