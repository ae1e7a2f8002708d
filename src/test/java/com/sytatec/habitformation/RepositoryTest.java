/*
 * Robolectric tests for the three stores (HabitRepository, FocusRepository and
 * AnswerNotesManager), run over databases that are emptied before every test. Each test inserts
 * records, changes a field and reads it back. It then deletes a record and checks which one
 * remains. The repositories' insert, update and delete calls return booleans, and the tests
 * require them to be true.
 */
package com.sytatec.habitformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sytatec.habitformation.db.AnswerNotesManager;
import com.sytatec.habitformation.db.FocusRepository;
import com.sytatec.habitformation.db.HabitRepository;
import com.sytatec.habitformation.model.HabitDetail;
import com.sytatec.habitformation.model.HabitModel;
import com.sytatec.habitformation.model.HabitRecord;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RepositoryTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestData.resetDatabases(context);
    }

    @Test
    public void habitsAreInsertedUpdatedAndDeleted() {
        HabitRepository repository = new HabitRepository(context);
        // The repository leaves the generated id on the inserted object, and the later update and
        // delete depend on that id.
        HabitModel habit = TestData.storeHabit(context, "读书", 0, 5, "07:30");
        TestData.storeHabit(context, "跑步", 0, 5, "");
        assertTrue(habit.getId() != null);

        habit.setDakaTX("");
        // An end date of epoch zero checks that an extreme date is stored and read back exactly.
        habit.setEndTime(new Date(0));
        assertTrue(repository.updateHabit(habit));
        // The test expects loadHabits to list the first inserted habit first.
        HabitModel stored = repository.loadHabits().get(0);
        assertEquals("", stored.getDakaTX());
        assertEquals(0, stored.getEndTime().getTime());

        assertTrue(repository.deleteHabit(habit));
        assertEquals(1, repository.loadHabits().size());
        assertEquals("跑步", repository.loadHabits().get(0).getText());
    }

    @Test
    public void focusRecordsAreInsertedUpdatedAndDeleted() {
        FocusRepository repository = new FocusRepository(context);
        // A null id lets the insert assign one, which the update and delete below then use.
        HabitRecord record = new HabitRecord(null, "study/s0.png", "背单词", 25, "08:00");
        assertTrue(repository.insertFocus(record));

        record.setDakaCount(30);
        assertTrue(repository.updateFocus(record));
        assertEquals(30, repository.loadFocus().get(0).getDakaCount());

        assertTrue(repository.deleteFocus(record));
        assertEquals(0, repository.loadFocus().size());
    }

    @Test
    public void checkInsAreReplacedByIdAndDeleted() {
        AnswerNotesManager manager = new AnswerNotesManager(context);
        HabitDetail detail = new HabitDetail(null, 7, "读书", 1, "study/s0.png", "", "", new Date());
        // The first insert gives detail an id, so inserting the same object again replaces its row
        // instead of adding one, and two rows remain in total.
        manager.insertOrReplace(detail);
        manager.insertOrReplace(new HabitDetail(null, 8, "跑步", 2, "motion/m0.png", "", "", new Date()));

        detail.setImage("读完一章");
        manager.insertOrReplace(detail);
        assertEquals(2, manager.loadAll().size());
        assertEquals("读完一章", manager.loadAll().get(0).getImage());
        assertEquals(7, manager.loadAll().get(0).getHabitId());

        // Deleting by the same object removes only habit 7's record and leaves habit 8's.
        manager.delete(detail);
        assertEquals(1, manager.loadAll().size());
        assertEquals(8, manager.loadAll().get(0).getHabitId());
    }
}
