/*
 * Exercises the DBFlow databases opened by FlowManager.init through the label store, the entities'
 * own insert, update, delete and exists calls, SQLite query builders, an asynchronous query and a
 * type-converted column. Each test first initializes FlowManager for the current Robolectric
 * application, and the helpers build unsaved LabelEntity rows and count the table.
 */
package com.belvotia.core.data.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import com.belvotia.core.data.DataPlaceholder;
import com.belvotia.core.data.storage.LabelEntity;
import com.belvotia.core.data.type.PushMessageType;
import com.belvotia.core.data.storage.LabelEntity_Table;
import com.belvotia.core.data.storage.LabelRecord;
import com.belvotia.core.data.storage.LabelStore;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

/**
 * The app's databases as FlowManager.init opens them, read and written through their entities and
 * tables.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {
    @Before
    public void openDatabases() {
        // Robolectric gives each test a new application, so the databases are opened again for it.
        FlowManager.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Returns an unsaved entity; tests call save, insert or update on it.
     */
    private static LabelEntity label(String key, String value) {
        LabelEntity label = new LabelEntity();
        label.key = key;
        label.value = value;
        return label;
    }

    private static long countLabels() {
        return SQLite.selectCountOf().from(LabelEntity.class).where().count();
    }

    @Test
    public void labelStoreSavesOneRowPerKeyAndSkipsBlankKeys() {
        // The apostrophes in key and value must survive the round trip through the store.
        assertNull(LabelStore.findLabel("hash'1"));
        LabelStore.saveLabel(new LabelRecord("hash'1", "cos/it's.jpg", "10"));
        // Saving the same key again replaces value and notes instead of adding a row, and a key
        // that is only a space is not saved, so one row remains.
        LabelStore.saveLabel(new LabelRecord("hash'1", "cos/second.jpg", "20"));
        LabelStore.saveLabel(new LabelRecord(" ", "cos/blank.jpg", "30"));
        LabelRecord found = LabelStore.findLabel("hash'1");
        assertEquals("cos/second.jpg", found.value);
        assertEquals("20", found.notes);
        assertEquals(1, countLabels());
    }

    @Test
    public void entityInsertUpdateDeleteExists() {
        LabelEntity label = label("k", "v");
        assertFalse(label.exists());
        // update returns false while no row exists; once the row is inserted, update and delete
        // return true and findLabel sees the change.
        assertFalse(label.update());
        label.insert();
        assertTrue(label.exists());
        label.value = "w";
        assertTrue(label.update());
        assertEquals("w", LabelStore.findLabel("k").value);
        assertTrue(label.delete());
        assertFalse(label.exists());
        assertNull(LabelStore.findLabel("k"));
        assertEquals(0, countLabels());
    }

    @Test
    public void countOrderLimitAndDeleteWhere() {
        label("a", "cover").save();
        label("b", "cover").save();
        label("c", "video").save();
        // Two of the three rows have the value "cover".
        assertEquals(2, SQLite.selectCountOf().from(LabelEntity.class)
                .where(LabelEntity_Table.valueColumn.eq("cover")).count());

        // Keys below "c" are a and b; descending order with limit 1 leaves b.
        List<LabelEntity> newest = SQLite.select().from(LabelEntity.class)
                .where(LabelEntity_Table.keyColumn.lessThan("c"))
                .orderBy(LabelEntity_Table.keyColumn, false).limit(1).queryList();
        assertEquals(1, newest.size());
        assertEquals("b", newest.get(0).key);

        // The two conditions are combined with AND, so only row a goes, leaving b and c.
        SQLite.delete().from(LabelEntity.class)
                .where(LabelEntity_Table.valueColumn.eq("cover"), LabelEntity_Table.keyColumn.eq("a"))
                .execute();
        assertNull(LabelStore.findLabel("a"));
        assertEquals(2, countLabels());
    }

    @Test
    public void asyncQueryAnswersOnTheMainThread() {
        label("async", "found").save();
        // An array lets the anonymous callback hand back results: slot 0 holds the entity, slot 1
        // the looper it was delivered on.
        Object[] result = new Object[2];
        SQLite.select().from(LabelEntity.class).where(LabelEntity_Table.keyColumn.eq("async"))
                .async()
                .querySingleResultCallback(new QueryTransaction.QueryResultSingleCallback<LabelEntity>() {
                    @Override
                    public void onSingleQueryResult(QueryTransaction transaction, LabelEntity entity) {
                        result[0] = entity;
                        result[1] = Looper.myLooper();
                    }
                })
                .execute();
        // Running every looper except the main one executes the query, yet the callback has not
        // run, because it is posted to the main looper.
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            if (looper != Looper.getMainLooper()) {
                shadowOf(looper).idle();
            }
        }
        assertNull(result[0]);
        // Only now does the callback run, on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("found", ((LabelEntity) result[0]).value);
        assertEquals(Looper.getMainLooper(), result[1]);
    }

    @Test
    public void typeConvertedColumnIsStoredAsItsCodeAndReadBack() {
        // Two rows for one owner with different enum types.
        StatusMessageEntity favor = new StatusMessageEntity();
        favor.messageId = "m-1";
        favor.ownerId = "u-1";
        favor.type = PushMessageType.STATUS_FAVOR;
        favor.save();
        StatusMessageEntity fresh = new StatusMessageEntity();
        fresh.messageId = "m-2";
        fresh.ownerId = "u-1";
        fresh.type = PushMessageType.NEW_STATUS;
        fresh.save();

        // Querying by the enum goes through the converter and matches only m-1.
        StatusMessageEntity found = SQLite.select().from(StatusMessageEntity.class)
                .where(StatusMessageEntity_Table.type.eq(PushMessageType.STATUS_FAVOR)).querySingle();
        assertEquals("m-1", found.messageId);
        assertEquals(PushMessageType.STATUS_FAVOR, found.type);
        // A raw query bypasses the converter and shows that the column holds the enum's integer
        // from getValue(); DataPlaceholder.class selects which database to read.
        Cursor raw = FlowManager.getWritableDatabase(DataPlaceholder.class)
                .rawQuery("SELECT type FROM " + FlowManager.getTableName(StatusMessageEntity.class) + " WHERE messageId = ?", new String[]{"m-2"});
        assertTrue(raw.moveToFirst());
        assertEquals(PushMessageType.NEW_STATUS.getValue(), raw.getInt(0));
        raw.close();
    }
}
