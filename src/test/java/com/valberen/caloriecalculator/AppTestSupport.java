package com.valberen.caloriecalculator;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valberen.caloriecalculator.core.AppUtils;
import com.valberen.caloriecalculator.core.UnitSettings;
import com.valberen.caloriecalculator.db.dao.GoalQueries;
import com.valberen.caloriecalculator.db.entity.Goal;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import butterknife.internal.DebouncingOnClickListener;
import de.greenrobot.event.EventBus;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: each test starts as a fresh install (the app's statics that outlive a
 * Robolectric test are cleared), with helpers to start screens and run the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestSupport {

    @Before
    public void freshInstall() throws Exception {
        setStatic(GoalQueries.class, "goal", null);
        setStatic(EventBus.class, "defaultInstance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        UnitSettings.weightUnit = -1;
        UnitSettings.heightUnit = -1;
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity through create, start, resume and its first layout, then idles. */
    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Starts the activity, then recreates it as a rotation does; returns the new one, idled. */
    protected static <T extends Activity> T recreated(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().recreate().get();
        idle();
        return activity;
    }

    /** How many fragments the activity holds, then how many its first one holds. */
    protected static String held(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        return fragments.size() + " " + fragments.get(0).getChildFragmentManager().getFragments().size();
    }

    /** The intent of the activity that the given one started last, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Stores a complete goal in kg and cm (female, 60 kg, 165 cm, 30 years), as setup leaves it. */
    protected static Goal storeGoal() {
        AppUtils.saveInt(RuntimeEnvironment.getApplication(), "UNIT_WEIGHT", 2);
        AppUtils.saveInt(RuntimeEnvironment.getApplication(), "UNIT_HEIGHT", 1);
        Goal goal = new Goal();
        goal.setSex(1);
        goal.setAge(30);
        goal.setWeight(60);
        goal.setHeight(165);
        goal.save();
        return goal;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Types the digits on the shown betterpickers number dialog's keys, then presses its Set button. */
    protected static void enterNumber(FragmentManager fm, String digits) {
        idle();
        View dialog = ((DialogFragment) fm.findFragmentByTag("number_dialog")).getDialog().getWindow().getDecorView();
        for (char c : digits.toCharArray()) {
            find(dialog, String.valueOf(c), Button.class).performClick();
        }
        dialog.findViewById(com.codetroopers.betterpickers.R.id.done_button).performClick();
        idle();
    }

    /** The first view of the type in the tree (with that text, unless it is null), or null. */
    protected static <T extends View> T find(View view, String text, Class<T> type) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), text, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
