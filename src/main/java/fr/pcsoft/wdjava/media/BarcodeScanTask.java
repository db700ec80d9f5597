/*
 * Runs a barcode scan in an external activity and turns its answer into the task result. execute()
 * starts the scan activity for a result, then registers a receiver for a broadcast with the same
 * action. That receiver builds a WDCodeBarres on success or sets a CameraException otherwise. In
 * every case it unregisters itself and finishes the task. When no activity can handle the request,
 * a dialog asks the user whether to open a URI with a further intent, and the task fails at once.
 */
package fr.pcsoft.wdjava.media;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;

import fr.pcsoft.wdjava.core.ressources.messages.Messages;
import fr.pcsoft.wdjava.core.system.PendingTask;
import fr.pcsoft.wdjava.ui.dialogue.DialogManager;

final class BarcodeScanTask extends PendingTask {
	final Activity activiteEnCours;
	final String strFormats;
   /**
    * Filled once at class load by XOR-ing each entry with the key sequence in decrypt. The
    * receiver class below keeps its own table, so strings inside it refers to different entries.
    */
   private static final String[] strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")) };

	BarcodeScanTask(String strFormats,Activity activity) {
		this.strFormats = strFormats;
		this.activiteEnCours = activity;
	}

	private static String decrypt(char[] chars) {
		int length = chars.length;

		for(int index = 0; length > index; ++index) {
			char current = chars[index];
			byte key;
			switch(index % 5) {
				case 0:
					key = 64;
					break;
				case 1:
					key = 74;
					break;
				case 2:
					key = 58;
					break;
				case 3:
					key = 4;
					break;
				default:
					key = 72;
			}

			chars[index] = (char)(key ^ current);
		}

		return (new String(chars)).intern();
	}

	private static char[] toKeyChars(String value) {
		char[] chars = value.toCharArray();
		if(chars.length < 2) {
			chars[0] = (char)(chars[0] ^ 72);
		}

		return chars;
	}

	/**
	 * RECEIVER_NOT_EXPORTED exists only from API 33; there it limits the receiver to broadcasts
	 * from within the app. Older releases use the plain two-argument registration.
	 */
	private static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	protected void execute() {
		Intent intent = new Intent(strings[6]);

		intent.addCategory(strings[3]);
		// An empty strFormats adds no extra at all.
		if(!this.strFormats.equals("")) {
			intent.putExtra(strings[8], this.strFormats);
		}

		BroadcastReceiver receiver = new BroadcastReceiver() {
			private static final String[] strings = new String[] { decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")), decrypt(toKeyChars("")) };

			private static String decrypt(char[] chars) {
				int length = chars.length;

				for(int index = 0; length > index; ++index) {
					char current = chars[index];
					byte key;
					switch(index % 5) {
						case 0:
							key = 117;
							break;
						case 1:
							key = 2;
							break;
						case 2:
							key = 79;
							break;
						case 3:
							key = 115;
							break;
						default:
							key = 25;
					}

					chars[index] = (char)(key ^ current);
				}

				return (new String(chars)).intern();
			}

			private static char[] toKeyChars(String value) {
				char[] chars = value.toCharArray();
				if(chars.length < 2) {
					chars[0] = (char)(chars[0] ^ 25);
				}

				return chars;
			}

			@Override
			public void onReceive(Context context, Intent intent) {
				try {
					// -1 is the value of Activity.RESULT_OK. Any other code, or a missing one
					// (read as 0), becomes an error. The return on success still runs the finally
					// block.
					if(intent.getIntExtra(strings[3], 0) == -1) {
						WDCodeBarres barcode = new WDCodeBarres(BarcodeTypes.typeCodeFromName(intent.getStringExtra(strings[2])), intent.getStringExtra(strings[0]));
						BarcodeScanTask.this.setResult(barcode);
						return;
					}

					BarcodeScanTask.this.setError(new CameraException(Messages.getErrorMessage(strings[1])));
				} finally {
					BarcodeScanTask.this.activiteEnCours.unregisterReceiver(this);
					BarcodeScanTask.this.finish();
				}

			}
		};

		try {
			this.activiteEnCours.startActivityForResult(intent, 4099);
			// Registered only after startActivityForResult has succeeded, so the catch path has no
			// receiver to unregister.
			registerAppReceiver(this.activiteEnCours, receiver, new IntentFilter(strings[6]));
		} catch (ActivityNotFoundException e) {
			if(DialogManager.getInstance().showDialog(Messages.getMessage(strings[0]), null, new String[]{Messages.getMessage(strings[7]), Messages.getMessage(strings[4])}, new int[]{1, 0}, 0, 1, 1, "", 0) == 1) {
				Uri uri = Uri.parse(strings[2]);
				intent = new Intent(strings[1], uri);

				this.activiteEnCours.startActivity(intent);
			}

			// The task fails whichever button was chosen.
			this.setError(new CameraException(Messages.getErrorMessage(strings[5])));
			this.finish();
		}

	}
}
