/*
 * Robolectric tests for two RecordsDao instances keyed by user name, wang and li, on the same
 * application. Only wang has a listener, which counts change notifications in changes. add
 * therefore waits for that count to rise after each wang insert before going on, while li's
 * results are polled. The tests check newest-first, once-per-keyword lists cut to a limit,
 * separation between users, deletes that notify, and that removing the listener stops the count.
 */
package com.veltatec.app_home.dao;

import com.veltatec.xrkmm.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RecordsDaoTest {

    private RecordsDao wang;
    private RecordsDao li;
    private final AtomicInteger changes = new AtomicInteger();

    @Before
    public void setUp() {
        wang = new RecordsDao(RuntimeEnvironment.getApplication(), "wang");
        li = new RecordsDao(RuntimeEnvironment.getApplication(), "li");
        wang.setNotifyDataChanged(changes::incrementAndGet);
    }

    private void add(RecordsDao dao, String... keywords) {
        for (String keyword : keywords) {
            int before = changes.get();
            dao.addRecords(keyword);
            if (dao == wang) {
                // Waiting on the count means the next read sees this insert.
                Host.waitUntil(() -> changes.get() > before);
            }
        }
    }

    @Test
    public void newestFirstOncePerKeywordAndPerUser() {
        add(li, "烘焙");
        add(wang, "入门", "摄影", "it's", "入门");

        // 入门 was added first and last, so it appears once at the front: 入门, it's, 摄影.
        assertEquals(Arrays.asList("入门", "it's", "摄影"), wang.getRecordsByNumber(10));
        assertEquals(Arrays.asList("入门", "it's"), wang.getRecordsByNumber(2));
        Host.waitUntil(() -> li.getRecordsByNumber(10).equals(Arrays.asList("烘焙")));
    }

    @Test
    public void deletesOneOrAllOfTheUserAndTellsTheListenerEachTime() {
        add(li, "烘焙");
        add(wang, "入门", "摄影");
        assertEquals(2, changes.get());

        wang.deleteRecord("入门");
        Host.waitUntil(() -> changes.get() == 3);
        assertEquals(Arrays.asList("摄影"), wang.getRecordsByNumber(10));
        wang.deleteUsernameAllRecords();
        Host.waitUntil(() -> changes.get() == 4);
        assertTrue(wang.getRecordsByNumber(10).isEmpty());
        assertEquals(Arrays.asList("烘焙"), li.getRecordsByNumber(10));

        wang.removeNotifyDataChanged();
        wang.addRecords("书法");
        Host.waitUntil(() -> !wang.getRecordsByNumber(10).isEmpty());
        // The insert after removeNotifyDataChanged is seen by the read but leaves the count at 4.
        assertEquals(4, changes.get());
    }
}
