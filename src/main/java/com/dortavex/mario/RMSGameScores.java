/*
 * Saves each score as one record in the "GameScores" record store, written as a long followed by
 * two UTF strings. printScores rebuilds a top five from every record by insertion and copies it
 * into the canvas arrays iFN, iSN and iScore. IO and record store errors are swallowed, so a
 * failed save is lost and a failed read shows whatever was gathered before it.
 */
package com.dortavex.mario;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Saved scores, one record each: the score and its two names.
 */
public class RMSGameScores {

    private static final String storeName = "GameScores";
    private MainCanvas canvas;

    public RMSGameScores(MainCanvas canvas) {
        this.canvas = canvas;
    }

    public void addScore(long score, String firstName, String secondName) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeLong(score);
            out.writeUTF(firstName);
            out.writeUTF(secondName);
            out.close();
            byte[] record = bytes.toByteArray();
            // true creates the store on the first save.
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            recordStore.addRecord(record, 0, record.length);
            recordStore.closeRecordStore();
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
    }

    /**
     * Fills the canvas's rows with the five best scores, highest first. Rows past the saved
     * scores keep what they held.
     */
    public void printScores() {
        String[] firstNames = new String[5];
        String[] secondNames = new String[5];
        long[] best = new long[5];
        int count = 0;
        try {
            RecordStore recordStore = RecordStore.openRecordStore(storeName, true);
            // No filter or comparator is given and the enumeration's order is unspecified, so the
            // ranking is done below.
            RecordEnumeration records = recordStore.enumerateRecords(null, null, false);
            while (records.hasNextElement()) {
                // The fields are read back in the order addScore wrote them.
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(records.nextRecord()));
                long score = in.readLong();
                String firstName = in.readUTF();
                String secondName = in.readUTF();
                int place = count;
                // Walks back past lower scores; an equal score stays behind the earlier ones. With
                // best {90, 70} and count 2, a score of 80 gets place 1.
                while (place > 0 && score > best[place - 1]) {
                    place--;
                }
                // place reaches 5 only when five scores are held and the new one is not above the
                // fifth.
                if (place < 5) {
                    // Shifting from index min(count, 4) drops the fifth entry when the list is
                    // full.
                    for (int i = Math.min(count, 4); i > place; i--) {
                        best[i] = best[i - 1];
                        firstNames[i] = firstNames[i - 1];
                        secondNames[i] = secondNames[i - 1];
                    }
                    best[place] = score;
                    firstNames[place] = firstName;
                    secondNames[place] = secondName;
                    count = Math.min(count + 1, 5);
                }
            }
            records.destroy();
            recordStore.closeRecordStore();
        } catch (IOException e) {
        } catch (RecordStoreException e) {
        }
        for (int i = 0; i < count; i++) {
            canvas.iFN[i] = firstNames[i];
            canvas.iSN[i] = secondNames[i];
            canvas.iScore[i] = best[i];
        }
    }
}
