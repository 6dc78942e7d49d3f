package javax.microedition.rms;

/**
 * Gives record ids in turn; RecordStore's enumeration counts from 1.
 */
public interface RecordEnumeration {
	int nextRecordId() throws RecordStoreException;
}
