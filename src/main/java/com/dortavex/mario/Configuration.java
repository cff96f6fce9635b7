/*
 * Stores string settings in a record store as one "#key#value" record per setting, opening and
 * closing the store on each call. Get scans every record for the key token, Set rewrites matching
 * records or falls back to Add, and Add appends a new record.
 */
package com.dortavex.mario;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class Configuration {

    private static String storeName = "";
    /**
     * Shared by all three methods, each of which opens it at the start and closes it at the end of
     * a successful call.
     */
    private static RecordStore recordStore;

    private Configuration() {
    }

    /**
     * Returns the text after the key token in the last record that contains it, "" when no record
     * does, and null if the store fails. For example, with a record "#level#3", Get("level")
     * returns "3".
     */
    public static String Get(String Key) {
        String data = "";
        String token = "";
        try {
            byte[] record;
            String recordStoreData;
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                token = "#" + Key + "#";
                record = recordStore.getRecord(i);
                if ((recordStoreData = new String(record)).indexOf(token) >= 0) {
                    data = recordStoreData.substring(recordStoreData.indexOf(token) + token.length());
                }
            }
            recordStore.closeRecordStore();
            return data;
        } catch (RecordStoreException e) {
        }
        return null;
    }

    public static String Set(String Key, String value) {
        String data = "";
        String token = "";
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            for (int i = 1; i <= recordStore.getNumRecords(); i++) {
                token = "#" + Key + "#";
                byte[] record = recordStore.getRecord(i);

                String recordStoreData;
                if ((recordStoreData = new String(record)).indexOf(token) >= 0) {
                    data = "#" + Key + "#" + value;
                    recordStore.setRecord(i, data.getBytes(), 0, data.getBytes().length);
                }
            }
            recordStore.closeRecordStore();
            // data still holds its initial empty literal only when no record was rewritten, so
            // this reference test sends a new key on to Add.
            if (data == "") {
                return Add(Key, value);
            }
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }

    public static String Add(String Key, String value) {
        try {
            recordStore = RecordStore.openRecordStore(storeName, true);
            String data = "#" + Key + "#" + value;
            recordStore.addRecord(data.getBytes(), 0, data.getBytes().length);
            recordStore.closeRecordStore();
            return "";
        } catch (RecordStoreException e) {
            return e.getMessage();
        }
    }
}
