/*
 * Keeps string settings in one RMS record store, each record holding a single "#key#value" string.
 * Every call opens the store, creating it if absent, and closes it again, so no handle stays open
 * between calls. readValue scans for the key, and writeValue updates matching records in place,
 * falling back to addRecord when none match.
 */
package MelnoVio;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class SettingsStore
{
    private static String storeName = "counter";
    /**
     * A shared handle that each call reassigns; it is valid only during that call.
     */
    private static RecordStore recordStore;


    // prevent constructor invocation
    private SettingsStore()
    {
    }

    public static String readValue(String key)
    {
        byte[] record;
        String value, temp, tempKey;
        value = "";
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);


            // Record ids start at 1; if several records hold the marker the last one wins, and the
            // value is everything after it, so "#k#true" gives "true".
            for (int i = 1; i <= recordStore.getNumRecords(); i++)
            {
                tempKey = "#" + key + "#";
                record = recordStore.getRecord(i);
                temp = new String(record);
                if (temp.indexOf(tempKey) >= 0)
                {
                    value = temp.substring(temp.indexOf(tempKey) + tempKey.length());
                }
            }

            recordStore.closeRecordStore();

            return value;

        }
        catch (RecordStoreException e)
        {
            // null signals a store error, unlike "", which means the key is absent.
            return null;
        }
    }

    public static String writeValue(String key, String value)
    {
        byte[] record;
        String temp, tempKey, entry;
        entry = "";
        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);


            for (int i = 1; i <= recordStore.getNumRecords(); i++)
            {
                tempKey = "#" + key + "#";
                record = recordStore.getRecord(i);
                temp = new String(record);
                if (temp.indexOf(tempKey) >= 0)
                {
                    entry = "#" + key + "#" + value;
                    recordStore.setRecord(i, entry.getBytes(), 0, entry.getBytes().length);
                }
            }

            recordStore.closeRecordStore();

            // no existing record was updated, so add a new one
            if (entry == "")
            {
                addRecord(key, value);
            }

            return "";

        }
        catch (RecordStoreException e)
        {
            closeStore();

            // Returns "" on success and the exception message on failure.
            return e.getMessage();
        }
    }

    private static String addRecord(String key, String value)
    {
        byte[] record;


        try
        {
            recordStore = RecordStore.openRecordStore(storeName, true);

            record = ("#" + key + "#" + value).getBytes();
            recordStore.addRecord(record, 0, record.length);

            recordStore.closeRecordStore();

            return "";

        }
        catch (RecordStoreException e)
        {
            closeStore();
            return e.getMessage();
        }
    }

    /**
     * Closes the shared handle after a failed call; one that is not open stays as it is.
     */
    private static void closeStore()
    {
        try
        {
            recordStore.closeRecordStore();
        }
        catch (Exception e)
        {
        }
    }
}
