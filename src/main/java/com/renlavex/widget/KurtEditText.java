/*
 * Four-cell code entry. Characters typed into an inner EditText are moved one at a time into a
 * buffer and shown in cells iv1 to iv4, and the field is then emptied. The delete key removes the
 * last buffered character and hides its cell. When the fourth character arrives, the listener
 * receives the whole code.
 */
package com.renlavex.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtevo.app.R;

public class KurtEditText extends LinearLayout {
	private TextView iv1;
	private TextView iv2;
	private TextView iv3;
	private TextView iv4;
	private TextView images [];
	private EditText et;

	private View view;

	private LayoutInflater inflate;
	
	/**
	 * Its length always equals the number of filled cells, from 0 to 4, because afterTextChanged
	 * stops appending at four.
	 */
	private StringBuffer buffer;
	
	public KurtListener listener;
	
	public KurtEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		inflate = LayoutInflater.from(context);
		
		buffer = new StringBuffer();
		
		initView();

	}
	private void initView(){
		view = inflate.inflate(R.layout.activity_reg_kurt, null);
		
		et = (EditText) view.findViewById(R.id.et);
		iv1 = (TextView) view.findViewById(R.id.iv1);
		iv2 = (TextView) view.findViewById(R.id.iv2);
		iv3 = (TextView) view.findViewById(R.id.iv3);
		iv4 = (TextView) view.findViewById(R.id.iv4);
		images = new TextView[]{iv1,iv2,iv3,iv4};
		
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(view,lp);

		et.addTextChangedListener(watch);
		
		et.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int key, KeyEvent event) {
				boolean flag = false;
				// Only the key-up of delete is consumed, so it removes one character per press.
				// All other keys go to the EditText.
				if(key == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP){
					removeText();
					flag = true;
				}
				return flag;
			}
		});
	}
	
	/**
	 * If the buffer holds "12", this deletes '2' and hides images[1]. On an empty buffer nothing
	 * happens.
	 */
	private void removeText(){
		String str = buffer.toString();
		int len = str.length();
		if(len!=0){
			if(len<=4){
				buffer.delete(len-1, len);
				images[len-1].setVisibility(View.INVISIBLE);
			}else{
				images[len-1].setVisibility(View.VISIBLE);
			}
		}
	}
	
	TextWatcher watch = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			if(s.toString().length()==0){
				return;
			}
			// Input arriving after four cells are filled is dropped. Several characters at once
			// (a paste) fill one cell each.
			for(int i=0;i<s.length() && buffer.length()<4;i++){
				buffer.append(s.charAt(i));
				addtext(s.subSequence(i, i+1));
			}
			// Emptying the field fires afterTextChanged again with empty text, which returns at
			// the length check above, so nothing loops.
			s.delete(0, s.length());
		}

		private void addtext(CharSequence s) {
			String str = buffer.toString();
			// len is the buffer length after the append, so len-1 is the cell just filled. For
			// example, the third character goes to images[2].
			int len = str.length();
			if(len<=4){
				images[len-1].setText(s);
				images[len-1].setVisibility(View.VISIBLE);
			}
			// The listener is told only at the moment the fourth cell fills, for example with
			// "1234". No callback fires while the code is shorter.
			if(len==4){
				if(listener!=null){
					listener.keyword(str);
				}
			}
		}
	};
	
	private void imm(){

	}
	
	public void setKurtListener(KurtListener listener){
		this.listener = listener;
	}
	
	public interface KurtListener{
		public void keyword(String keyword);
	}
}
