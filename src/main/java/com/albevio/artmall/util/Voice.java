/*
 * Shows a speech recognition dialog and writes the recognised Chinese text into an EditText,
 * either appending to it or replacing it. One shared instance holds at most one dialog in
 * isrDialog. The dialog is built with its listener on first use and cleared when dismissed, so the
 * next call builds a fresh one bound to that call's context and field. While a dialog exists,
 * either method reuses it with the listener from the call that built it.
 */
package com.albevio.artmall.util;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;

public class Voice {

	private static Voice voice = null;

	public static Voice getInstance() {
		if(voice == null){
			voice = new Voice(); 
		}
		
		return voice;
	}
	public RecognizerDialog isrDialog;
	
	
	public interface VoiceEndListener{
		
		public void start();
		public void end();
		public void error();
		
	}
	
	 
	public void transition(final Context context,final EditText ed) {

		if (isrDialog == null) {
			isrDialog = new RecognizerDialog(context, null);
			isrDialog.setParameter("domain", "poi"); // 应用场景  poi.普通识别  inidv互动  search  查一查动漫的查询 in公共操作  call打电话
			isrDialog.setParameter("language", "zh_cn"); //语言
			isrDialog.setParameter("accent", "mandarin"); //方言

			isrDialog.setListener(new RecognizerDialogListener() {

				@Override
				public void onResult(RecognizerResult result, boolean isLast) {
					// Each result is converted to text by JsonParser.parseIatResult and appended,
					// then the cursor is placed at the end of the field.
					String keyWord = JsonParser
							.parseIatResult(result.getResultString());
					ed.append(keyWord);
					ed.setSelection(ed.getText().toString().length());
					LogUtil.i("语音文字text=="+ keyWord);
					
				}

				@Override
				public void onError(SpeechError speechError) {
					LogUtil.i("com.iflytek.cloud.speech.error=="+	speechError.getErrorDescription());
				}

			});

			isrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface arg0) {

					// Dropping the reference after dismissal is what makes the next call rebuild
					// the dialog for the new field.
					if (isrDialog != null) {
						isrDialog = null;
					}
				}
			});
		}

		try {
			// Any exception from show() is only printed, and the caller is not told.
			isrDialog.show();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Like transition, but each recognised sentence replaces the field's text instead of being
	 * appended to it.
	 */
	public void transitionReplace(final Context context,final EditText ed) {
		
		if (isrDialog == null) {
			isrDialog = new RecognizerDialog(context, null);
			isrDialog.setParameter("domain", "poi"); // 应用场景  poi.普通识别  inidv互动  search  查一查动漫的查询 in公共操作  call打电话
			isrDialog.setParameter("language", "zh_cn"); //语言
			isrDialog.setParameter("accent", "mandarin"); //方言
			
			isrDialog.setListener(new RecognizerDialogListener() {
				
				private boolean inSentence = false;
				
				@Override
				public void onResult(RecognizerResult result, boolean isLast) {
					String keyWord = JsonParser
							.parseIatResult(result.getResultString());
					LogUtil.i("语音文字text=="+ keyWord);
					// The first piece of a sentence replaces the field's text; later pieces of the
					// same sentence are appended to it.
					if (inSentence) {
						ed.append(keyWord);
					} else {
						ed.setText(keyWord);
					}
					// For example, pieces A and then B with isLast true give A, then AB. The next
					// sentence starts by replacing AB.
					inSentence = !isLast;
					
				}
				
				@Override
				public void onError(SpeechError speechError) {
					LogUtil.i("com.iflytek.cloud.speech.error=="+	speechError.getErrorDescription());
				}
				
			});
			
			isrDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				
				@Override
				public void onDismiss(DialogInterface arg0) {
					
					if (isrDialog != null) {
						isrDialog = null;
					}
				}
			});
		}
		
		try {
			isrDialog.show();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
