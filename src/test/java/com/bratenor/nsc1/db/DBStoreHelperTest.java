/*
 * Tests DBStoreHelper's queries against a fresh store in each test: records and attachments
 * filtered by project, user, type and local modify state, the cleanup of stale unsent attachments,
 * and the server address marked in use. Each test resets the singleton through reflection, writes
 * rows with the small builders below, and compares the returned ids as sorted sets. Row order
 * therefore matters only where a test reads an index.
 */
package com.bratenor.nsc1.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.bratenor.nsc1.db.model.Attachment;
import com.bratenor.nsc1.db.model.Constant.LocalModifyState;
import com.bratenor.nsc1.db.model.MoreIP;
import com.bratenor.nsc1.db.model.WorkRecord;
import com.bratenor.nsc1.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class DBStoreHelperTest {

    /**
     * A fixed creation time far in the past; the cleanup test relies on it being more than a day
     * old.
     */
    private static final String OLD = "2020-01-01 08:00:00";

    private DBStoreHelper db;

    @Before
    public void openFreshStore() throws Exception {
        // dbHelper is the static singleton field. Setting it to null makes getInstance build a new
        // helper for this test instead of handing back an earlier test's instance.
        Field instance = DBStoreHelper.class.getDeclaredField("dbHelper");
        instance.setAccessible(true);
        instance.set(null, null);
        db = DBStoreHelper.getInstance(RuntimeEnvironment.getApplication());
    }

    private static WorkRecord record(String id, String proId, String user, String type, String state) {
        WorkRecord r = new WorkRecord(id);
        r.setProId(proId);
        r.setRecordUser(user);
        r.setRecordType(type);
        r.setCreateTime(OLD);
        r.setLocalModifyState(state);
        return r;
    }

    private static Attachment attachment(String id, String recordId, String state, String createTime) {
        Attachment a = new Attachment();
        a.setId(id);
        a.setFileId(recordId);
        a.setFileTypeId("RECORD_01");
        a.setProId("P1");
        a.setLocalModifyState(state);
        a.setCreateTime(createTime);
        return a;
    }

    /**
     * Collects the ids of Attachment or WorkRecord rows into a TreeSet, so comparisons ignore
     * order and duplicates. A row of any other type throws ClassCastException.
     */
    private static TreeSet<String> ids(List<?> rows) {
        TreeSet<String> ids = new TreeSet<String>();
        for (Object row : rows) {
            ids.add(row instanceof Attachment ? ((Attachment) row).getId() : ((WorkRecord) row).getId());
        }
        return ids;
    }

    private static TreeSet<String> set(String... ids) {
        return new TreeSet<String>(Arrays.asList(ids));
    }

    @Test
    public void savedRecordIsFoundByProjectAndUserWithItsAttachments() {
        db.saveWorkRecord(record("r1", "P1", "U1", "RECORD_01", LocalModifyState.ADD));
        db.saveWorkRecord(record("r2", "P2", "U1", "RECORD_01", LocalModifyState.ADD));
        db.saveWorkRecord(record("r3", "P1", "U2", "RECORD_01", LocalModifyState.ADD));
        db.saveWorkRecord(record("r4", "P1", "U1", "RECORD_02_01", LocalModifyState.ADD));
        db.saveAttachments(Arrays.asList(attachment("a2", "r1", LocalModifyState.ADD, "2020-01-01 08:00:02"),
                attachment("a1", "r1", LocalModifyState.ADD, "2020-01-01 08:00:01"),
                attachment("a3", "r3", LocalModifyState.ADD, OLD)));

        // Of r1 to r4, only r1 matches project P1, user U1 and one of the two given types: r2 is
        // in P2, r3 belongs to U2, and r4 has type RECORD_02_01.
        List<WorkRecord> found = db.queryByCondition("P1", Collections.singletonList("U1"), "RECORD_01", "RECORD_03");
        assertEquals(set("r1"), ids(found));
        List<Attachment> attachments = db.getDataAttachment("RECORD_01", "r1", "P1");
        // a1 comes first although it was saved second, because its create time is one second
        // before a2's. a3 belongs to r3 and is left out.
        assertEquals("a1", attachments.get(0).getId());
        assertEquals(set("a1", "a2"), ids(attachments));
    }

    @Test
    public void onlyAddedOrModifiedRowsAreUploadedAndDeletedOnesAreHidden() {
        // Each state's own name serves as the row id, so the expected sets below read as lists of
        // states.
        for (String state : new String[]{LocalModifyState.ADD, LocalModifyState.MOD, LocalModifyState.DEL, LocalModifyState.DOWNLOADED}) {
            db.saveWorkRecord(record(state, "P1", "U1", "RECORD_01", state));
            db.saveAttachment(attachment(state, "r1", state, OLD));
        }

        assertEquals(set("ADD", "MOD"), ids(db.getWorkRecordAllWithAddOrMod_YES()));
        assertEquals(set("ADD", "MOD"), ids(db.getAttachmentByAddAndMOD()));
        // The attachment lookup for display hides only DEL; DOWNLOADED rows stay visible even
        // though they are not uploaded.
        assertEquals(set("ADD", "MOD", "DOWNLOADED"), ids(db.getDataAttachment("RECORD_01", "r1", "P1")));
    }

    @Test
    public void cleanupDropsOnlyUnsentAttachmentsOlderThanADay() {
        db.saveAttachment(attachment("oldAdd", "r1", LocalModifyState.ADD, OLD));
        db.saveAttachment(attachment("oldMod", "r1", LocalModifyState.MOD, OLD));
        db.saveAttachment(attachment("newAdd", "r1", LocalModifyState.ADD, Utils.getCurrentDateStr()));
        db.saveAttachment(attachment("oldSent", "r1", LocalModifyState.DOWNLOADED, OLD));

        // Called only for its side effect; its return value is not checked. Of the four rows, only
        // oldAdd and oldMod are both unsent and older than a day, so only they are expected to go.
        db.getProblematicAttachment();

        assertEquals(set("newAdd", "oldSent"), ids(db.getAttachmentAll()));
    }

    @Test
    public void theAddressMarkedInUseIsTheCurrentServer() {
        MoreIP first = ip("1", "0");
        MoreIP second = ip("2", "1");
        db.saveIPData(first);
        db.saveIPData(second);
        assertEquals(2, db.getMoreIPAll().size());
        assertEquals("2", db.getNowIP().getId());

        // States are strings, with "1" marking the address in use. second is set back to "0"
        // before first becomes "1", so at no step of this test do two rows hold "1".
        second.setState("0");
        db.saveIPData(second);
        first.setState("1");
        db.saveIPData(first);
        assertEquals("1", db.getNowIP().getId());
        assertEquals("1", db.getByState("1").getId());

        // With every address deleted, getNowIP returns null rather than throwing.
        db.deleteMoreIPDaoAll();
        assertNull(db.getNowIP());
    }

    private static MoreIP ip(String id, String state) {
        MoreIP ip = new MoreIP();
        ip.setId(id);
        ip.setIp("server" + id + ".example.com");
        ip.setPort("8080");
        ip.setRemark("server " + id);
        ip.setState(state);
        ip.setCreateTime(OLD);
        return ip;
    }
}
