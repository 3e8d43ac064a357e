package com.mobile.rechargeforum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import portal.Portal;

/** Starts the app as the launcher does and drives it as a person would. */
public class App {
    private static final List<ActivityController<? extends Activity>> STARTED = new ArrayList<>();

    public static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.READ_CONTACTS", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE");
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(app, launcher.activityInfo.name);
        return start(intent);
    }

    /** Builds the activity that an intent names, as Android would on startActivity. */
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            STARTED.add(controller);
            return controller.setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that {@code from} started last; {@code from} is destroyed if it finished. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity was started", intent != null);
        destroyFinished();
        return start(intent);
    }

    /** Destroys the activities that finished, as Android does. */
    public static void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            if (controller.get().isFinishing()) {
                destroy(controller);
            }
        }
    }

    /** Destroys every activity still alive, as at the end of the app's process. */
    public static void destroyAll() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(STARTED)) {
            destroy(controller);
        }
    }

    private static void destroy(ActivityController<? extends Activity> controller) {
        STARTED.remove(controller);
        controller.pause().stop().destroy();
        idle();
    }

    /** Starts the app afresh, logs in and returns the menu screen. */
    public static MainActivity login(String mobile, String pin) {
        destroyAll();
        Activity login = launch();
        type(login, R.id.et_un, mobile);
        type(login, R.id.et_pw, pin);
        click(login, R.id.btn_login);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        return (MainActivity) next(login);
    }

    /** The error that a field shows, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        idle();
    }

    /** Clicks the menu item with this title. */
    public static void menu(MainActivity main, String title) {
        GridView grid = main.findViewById(R.id.listview_drawer);
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i).equals(title)) {
                grid.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (background requests post back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for a dialog, other than a progress dialog, shown after {@code previous}, and returns it. */
    public static Dialog dialog(Dialog previous) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i > shown.indexOf(previous); i--) {
                if (shown.get(i).isShowing() && !(shown.get(i) instanceof ProgressDialog)) {
                    found[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Clicks the button and returns the reply dialog's message, after the confirm dialog where one comes first. */
    public static String reply(Activity activity, int button, String confirm) {
        Dialog before = ShadowDialog.getLatestDialog();
        click(activity, button);
        Dialog dialog = dialog(before);
        if (confirm != null) {
            assertEquals(confirm, text(dialog, R.id.textViewmsg1));
            click(dialog, R.id.BTN_OK1);
            dialog = dialog(dialog);
        }
        return text(dialog, R.id.textViewmsg1);
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void click(Dialog dialog, int id) {
        assertTrue(dialog.findViewById(id).performClick());
        idle();
    }

    /** Clicks the row of a list that shows this text. */
    public static void clickRow(ViewGroup list, String shown) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(shown)) {
                View row = list.getChildAt(i);
                if (!row.performClick() && row instanceof ViewGroup) {
                    ((ViewGroup) row).getChildAt(0).performClick();
                }
                idle();
                return;
            }
        }
        throw new AssertionError("no row " + shown + " in " + texts(list));
    }

    /** All the text shown in a view and its children. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    public static Portal portal() {
        try {
            return Portal.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
