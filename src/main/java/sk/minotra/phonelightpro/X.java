/*
 * Entry point of the app: on first start it creates one Game and a background thread, then shows
 * the game and starts its main thread on every start. Pausing turns the flash off and destroying
 * interrupts the thread. The class also saves and loads one boolean, trackWasSend, in the record
 * store RS_TRCK. State is kept in static fields, with singleton set in the constructor so the
 * static quitApp can reach the instance.
 */
package sk.minotra.phonelightpro;

import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import inlogic.android.app.InlogicMidletActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

import trck.connect2media.Tracker;

public class X extends MIDlet {
	/**
	 * Registers 240x320 and 480x800 as the supported resolutions.
	 */
	public X() {
		singleton = this;
		
		InlogicMidletActivity.addSupportedResolution(240, 320);
		InlogicMidletActivity.addSupportedResolution(480, 800);
	
	}
	
	static X						singleton;
	static Game						game				= null;
	static WindowManager.LayoutParams	layoutParams		= null;
	static Window					window				= null;	
	public static Tracker			tracker				= null;
	public static PackageManager	packageMngr			= null;
	static String					RS_TRACKER			= "RS_TRCK";
	static RecordStore				rsobj_loadsave		= null;
	static boolean					trackWasSend		= false;
	static LightThread				thread				= null;

	public void startApp() {
		// The game is null only on the first start, so a restart after pauseApp reuses the same
		// Game and thread.
		if (game == null) {
			game = new Game();
			thread = new LightThread();
			thread.start();
		}

		Display.getDisplay(singleton).setCurrent(game);
		game.startMainThread();
	}

	/**
	 * Asks the package manager of the default activity whether the device reports a camera flash.
	 */
	public static boolean hasFlash() {
		return InlogicMidletActivity.DEFAULT_ACTIVITY.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
	}

	public void pauseApp() {
		game.setFlashOff();		
	}

	public void destroyApp(boolean unconditional) {
		thread.interrupt();
	}

	static void quitApp() {
		// destroyApp interrupts the thread before the platform is told the app is finished.
		singleton.destroyApp(true);
		singleton.notifyDestroyed();
	}
	public  void deleteSave(final String rstoreName)
	{
		// Errors are ignored, for example when the store does not exist yet.
		try {
			RecordStore.deleteRecordStore(rstoreName);
		} catch (final Exception ex) {
		}
	}

	public void saveTracker()
	{
		// Deleting first leaves exactly one record after a successful save, which loadTracker
		// reads as the first record.
		deleteSave(RS_TRACKER); 	
    	try
        {
            rsobj_loadsave = RecordStore.openRecordStore(RS_TRACKER, true);
            ByteArrayOutputStream buff = new ByteArrayOutputStream();
    		DataOutputStream bw = new DataOutputStream(buff);
    		// The record holds only the single boolean written here.
    		bw.writeBoolean(trackWasSend);
			rsobj_loadsave.addRecord(buff.toByteArray(), 0, buff.toByteArray().length);
			rsobj_loadsave.closeRecordStore();
        }
        catch (final Exception ex)
        {
            // On failure the store is deleted, so a later loadTracker returns false.
            deleteSave(RS_TRACKER);            
        }
        finally
        {
            if(rsobj_loadsave != null)
            {
                try
                {
                    rsobj_loadsave.closeRecordStore();
                }
                catch (final Exception ex)
                {
                }
            }
        }
	}

	public boolean loadTracker()
	{
		boolean bLoaded = false;
        try
        {
            // The store is not created here, so a missing store throws and the method returns
            // false with trackWasSend unchanged.
            rsobj_loadsave = RecordStore.openRecordStore(RS_TRACKER, false);            
            final RecordEnumeration records = rsobj_loadsave.enumerateRecords(null, null, false);
            // An empty store throws here, which the catch turns into a false result.
            final int recordId = records.nextRecordId();
            final byte b[] = rsobj_loadsave.getRecord(recordId);
            final DataInputStream br = new DataInputStream(new ByteArrayInputStream(b));
            trackWasSend = br.readBoolean();
            bLoaded = true;
            rsobj_loadsave.closeRecordStore();
        }
        catch (final Exception ex)
        {
        	bLoaded = false;
        }
        finally
        {
            if(rsobj_loadsave != null)
            {
                try
                {
                    rsobj_loadsave.closeRecordStore();
                }
                catch (final Exception ex)
                {
                }
            }
            // Clears the shared static so it does not keep a reference to the closed store.
            rsobj_loadsave = null;
            System.gc();
        }		
        return bLoaded;
	}
	
	// Background thread that only sleeps, until destroyApp interrupts it.
	class LightThread extends Thread {
		public void run() {
			while (true) {
				try {
					// The interrupt from destroyApp ends this sleep and returns from run.
					Thread.sleep(5000);
				} catch (final InterruptedException ex) {

					ex.printStackTrace();
					return;
				}
			}

		}

	}

}
