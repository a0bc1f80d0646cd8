/*
 * Checks the malware table helper against rows stored through the harness's record helper. It
 * covers lookups by package and by row number, a whole-row update, a status change and a clear
 * that empties the table. A second test checks that an unknown package reads as null and counts as
 * absent.
 */
package com.zaltefen.backrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import gardador.co.id.navigationdrawer.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MpDbHelperTest extends AppHarness {

    @Test
    public void storedRowsAreReadBackUpdatedAndDeleted() {
        record("com.example.spy", "true", "Steals your contacts");
        record("com.example.game", "false", "");
        MpDbHelper db = new MpDbHelper(app);
        assertTrue(db.checkPackage("com.example.spy"));
        assertEquals("Steals your contacts", db.readPackage("com.example.spy").getMalwareDesc());
        // Row number 1 must reach the spy entry, the first row recorded, so the order of the
        // record calls above matters.
        assertEquals("com.example.spy", db.readAPP(1).getPackageName());
        assertEquals(2, db.getAllApps().size());

        MalwareDb game = db.readPackage("com.example.game");
        game.setMalwareDetected("true");
        game.setMalwareDesc("Mines coins");
        assertEquals(1, db.updateApp(game));
        assertEquals("Mines coins", db.readPackage("com.example.game").getMalwareDesc());
        // updateAppStatus takes a boolean, yet the detected field reads back as the string
        // "false".
        db.updateAppStatus("com.example.spy", false);
        assertEquals("false", db.readPackage("com.example.spy").getMalwareDetected());

        db.deleteApp();
        assertEquals(0, db.getAllApps().size());
    }

    @Test
    public void unknownPackageIsAbsent() {
        MpDbHelper db = new MpDbHelper(app);
        assertNull(db.readPackage("com.example.none"));
        assertFalse(db.checkPackage("com.example.none"));
    }
}
