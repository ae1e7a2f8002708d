/*
 * Robolectric tests for the two ways of choosing a new habit: the preset lists in AddHabitActivity
 * and the free-form CustomHabitActivity. Each test drives the screen with clicks. It then uses
 * startedDraft to read the HabitDraft that the screen hands to EditDetailsActivity under the
 * "model" extra, and checks the draft's text, image path and colour index. A @Before step replaces
 * Glide's process-wide instance before each activity is built, so that icon loads left over from
 * one test cannot stall the next.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sytatec.habitformation.model.HabitDraft;
import com.sytatec.habitformation.ui.activity.AddHabitActivity;
import com.sytatec.habitformation.ui.activity.CustomHabitActivity;
import com.sytatec.habitformation.ui.activity.EditDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

@RunWith(RobolectricTestRunner.class)
public class HabitPickerTest {

    /**
     * Pops the next started intent from the activity's shadow, so it must be called once per
     * expected launch. It fails unless the launch targets EditDetailsActivity, and otherwise
     * returns the draft carried under "model".
     */
    private static HabitDraft startedDraft(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return (HabitDraft) intent.getSerializableExtra("model");
    }

    /**
     * Glide outlives a test, and so does a load that an earlier test left unfinished when its main
     * looper was reset; a later load of the same icon would wait on it for ever. Start a new Glide.
     */
    @Before
    public void newGlide() throws Exception {
        // tearDown is not public, so it is looked up and opened by reflection; it is invoked with
        // a null receiver because it is a static method.
        Method tearDown = Glide.class.getDeclaredMethod("tearDown");
        tearDown.setAccessible(true);
        tearDown.invoke(null);
    }

    @Test
    public void presetTabShowsItsCategoryAndTapOpensTheEditorWithTheDraft() throws Exception {
        AddHabitActivity activity = Robolectric.buildActivity(AddHabitActivity.class).setup().get();
        // The first tab's string array supplies both the expected row count and the first row's
        // title.
        String[] study = activity.getResources().getStringArray(R.array.text0);
        RecyclerView rv = TestData.laidOut(activity, R.id.add_habit_rv);
        assertEquals(study.length, rv.getAdapter().getItemCount());
        assertEquals(study[0], ((TextView) rv.getChildAt(0).findViewById(R.id.text)).getText().toString());
        ImageView icon = rv.getChildAt(0).findViewById(R.id.image);
        // The icon is decoded off the main thread and posted back, so waitFor keeps idling the
        // looper until the ImageView has a drawable, and fails after 5 s.
        TestData.waitFor(() -> icon.getDrawable() != null);

        // Clicking text1 switches the list to the category whose titles come from R.array.text1,
        // and the list must be laid out again before its new rows exist.
        activity.findViewById(R.id.text1).performClick();
        String[] motion = activity.getResources().getStringArray(R.array.text1);
        rv = TestData.laidOut(activity, R.id.add_habit_rv);
        assertEquals(motion[2], ((TextView) rv.getChildAt(2).findViewById(R.id.text)).getText().toString());
        rv.getChildAt(2).performClick();

        // The third row (index 2) gives a draft with motion[2] as its text, an image under motion/
        // and bg1[2] as its colour index, all taken from the same position.
        HabitDraft draft = startedDraft(activity);
        assertEquals(motion[2], draft.getText());
        assertTrue(draft.getImage().startsWith("motion/"));
        assertEquals(activity.getResources().getIntArray(R.array.bg1)[2], draft.getBgIndex());

        // The custom entry opens CustomHabitActivity instead of the editor.
        activity.findViewById(R.id.custom).performClick();
        assertEquals(CustomHabitActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customHabitNeedsANameAndCarriesTheChosenIconAndColour() {
        CustomHabitActivity activity = Robolectric.buildActivity(CustomHabitActivity.class).setup().get();
        // Saving with no name shows a prompt toast and launches nothing.
        activity.findViewById(R.id.conserve).performClick();
        assertEquals("请输入习惯名称", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        ((EditText) activity.findViewById(R.id.et)).setText(" 冥想 ");
        // The preview label follows the input with the surrounding spaces trimmed.
        assertEquals("冥想", ((TextView) activity.findViewById(R.id.text)).getText().toString());
        // Picking the fourth icon (index 3) and the third colour (index 2) must give study/s3.png
        // and bg index 2 in the draft.
        TestData.laidOut(activity, R.id.image_rv).getChildAt(3).performClick();
        TestData.laidOut(activity, R.id.bg_rv).getChildAt(2).performClick();
        activity.findViewById(R.id.conserve).performClick();

        HabitDraft draft = startedDraft(activity);
        assertEquals("冥想", draft.getText());
        assertEquals("study/s3.png", draft.getImage());
        assertEquals(2, draft.getBgIndex());
    }
}
