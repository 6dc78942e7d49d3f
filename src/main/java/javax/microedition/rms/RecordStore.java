/*
 * Keeps each store as a whole-file snapshot. The file holds an int count, then an int length and
 * the bytes for each record. openRecordStore loads every record into memory, and addRecord appends
 * one and rewrites the whole file. Record id n is list element n-1. The file path comes from
 * DEFAULT_ACTIVITY, so an activity must exist first.
 */
package javax.microedition.rms;

import inlogic.android.app.InlogicMidletActivity;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;

// A record store kept in a file of the app's private storage; record ids start at 1.
public class RecordStore {
	final File		file;
	/**
	 * Holds byte arrays. Nothing removes records, so ids stay 1..size with no gaps.
	 */
	final Vector	records	= new Vector();

	RecordStore(final String name) {
		file = InlogicMidletActivity.DEFAULT_ACTIVITY.getFileStreamPath(name);
	}

	public static RecordStore openRecordStore(final String name, final boolean createIfNecessary) throws RecordStoreException {
		final RecordStore store = new RecordStore(name);
		try {
			if (store.file.exists()) {
				final DataInputStream in = new DataInputStream(new FileInputStream(store.file));
				try {
					// A count of zero or less gives an empty store. A truncated file raises
					// EOFException, which is reported as RecordStoreException.
					for (int count = in.readInt(); count > 0; count--) {
						final byte[] data = new byte[in.readInt()];
						in.readFully(data);
						store.records.addElement(data);
					}
				} finally {
					in.close();
				}
			} else if (createIfNecessary) {
				// Creating a store writes a file holding only a zero count.
				store.write();
			} else {
				throw new RecordStoreException(name);
			}
		} catch (final IOException ex) {
			throw new RecordStoreException(ex.toString());
		}
		return store;
	}

	public static void deleteRecordStore(final String name) throws RecordStoreException {
		// A store with no file fails to delete, and that is reported as an exception.
		if (!new RecordStore(name).file.delete()) {
			throw new RecordStoreException(name);
		}
	}

	void write() throws IOException {
		// FileOutputStream truncates the file, so each write replaces the whole store.
		final DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(records.size());
			for (int i = 0; i < records.size(); i++) {
				final byte[] data = (byte[]) records.elementAt(i);
				out.writeInt(data.length);
				out.write(data);
			}
		} finally {
			out.close();
		}
	}

	// The record is written to the file at once, so closing the store has nothing left to write.
	public int addRecord(final byte[] data, final int offset, final int numBytes) throws RecordStoreException {
		final byte[] record = new byte[numBytes];
		// The bytes are copied, so later changes to the caller's array do not alter the record.
		System.arraycopy(data, offset, record, 0, numBytes);
		records.addElement(record);
		try {
			write();
		} catch (final IOException ex) {
			throw new RecordStoreException(ex.toString());
		}
		// The new id is the new size, e.g. the first record in an empty store gets id 1.
		return records.size();
	}

	public byte[] getRecord(final int recordId) {
		// An id outside 1..size throws ArrayIndexOutOfBoundsException from the Vector.
		return (byte[]) records.elementAt(recordId - 1);
	}

	public RecordEnumeration enumerateRecords(final RecordFilter filter, final RecordComparator comparator, final boolean keepUpdated) {
		return new RecordEnumeration() {
			// Reads the list live, so records added after the enumeration is created are returned
			// too. filter, comparator and keepUpdated have no effect.
			int	next	= 1;

			public int nextRecordId() throws RecordStoreException {
				// Example: with two records it returns 1, then 2, then throws.
				if (next > records.size()) {
					throw new RecordStoreException("no next record");
				}
				return next++;
			}
		};
	}

	public void closeRecordStore() {
	}
}
