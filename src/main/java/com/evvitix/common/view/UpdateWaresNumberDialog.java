/*
 * A dialog fragment for changing a cart item's quantity with minus and plus buttons, showing price
 * times count as the total. Each button press changes count, and inputNum disables minus at 1 or
 * below and plus at 9 or above, so a count that starts in that range stays between 1 and 9. The
 * count reaches the IUpdateNumber callback only when the dialog closes after the confirm button.
 * count and price go into the instance state so the framework can rebuild the dialog.
 */
package com.evvitix.common.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitix.commonutil.R;

import java.math.BigDecimal;

/**
 * 修改购物车中商品的数量的dialog框
 */
@SuppressLint("ValidFragment")
public class UpdateWaresNumberDialog extends DialogFragment {

	private Button subtract;
	private EditText num;
	private int count;
	private Button add;
	private Context mContext;
	private Button btnCount;
	private IUpdateNumber iUpdateNumber;
	private double price;
	private TextView mTotal;
	/**
	 * Starts false and is set only by the confirm and cancel buttons, so closing the dialog by
	 * other means sends nothing.
	 */
	private boolean isOK;

	/**
	 * For the framework when it recreates the dialog; onCreate restores count and price.
	 */
	public UpdateWaresNumberDialog() {
	}

	/**
	 * count is the starting quantity and price the unit price used for the total.
	 */
	public UpdateWaresNumberDialog(Context context, int count, double price) {
		super();
		this.mContext = context;
		this.count = count;
		this.price = price;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// After recreation through the no-argument constructor, these restore the values saved in
		// onSaveInstanceState.
		if (savedInstanceState != null) {
			count = savedInstanceState.getInt("count");
			price = savedInstanceState.getDouble("price");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("count", count);
		outState.putDouble("price", price);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.update_number_dialog, container,
				false);

		mTotal = (TextView) view.findViewById(R.id.tv_update_number_total);

		add = (Button) view.findViewById(R.id.btn_update_number_jia);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The pre-increment updates count before inputNum checks the limits; e.g. from 8 a
				// tap makes 9 and disables plus.
				inputNum(++count);
				num.setText(count + "");
				// BigDecimal keeps binary rounding out of the total; e.g. price 2.5 and count 3
				// show 7.5.
				mTotal.setText("总价：" + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)));
			}
		});

		num = (EditText) view.findViewById(R.id.et_update_number);
		num.setText(count + "");
		// Without a key listener the field cannot be typed into, so only the buttons change count.
		num.setKeyListener(null);

		subtract = (Button) view.findViewById(R.id.btn_update_number_jian);
		subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inputNum(--count);
				num.setText(count + "");
				mTotal.setText("总价：" + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)));
			}
		});
		// Runs only after both buttons are found, since inputNum enables or disables each of them.
		inputNum(count);

		Button btnOK = (Button) view
				.findViewById(R.id.btn_update_number_confirm);
		btnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Marks the close as confirmed before dismiss triggers onDismiss.
				isOK = true;
				dismiss();
			}
		});
		Button btnCancel = (Button) view
				.findViewById(R.id.btn_update_number_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isOK = false;
				dismiss();
			}
		});

		// Initial total for the starting count; the buttons refresh it after each change.
		mTotal.setText("总价：" + BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(count)));
		
		return view;
	}

	private View init(Context context) {
		// 这个是大的父布局
		LinearLayout loadLayout = new LinearLayout(context);// 总布局
		loadLayout.setLayoutParams((new ViewGroup.LayoutParams(400, 400)));
		loadLayout.setGravity(Gravity.CENTER);
		loadLayout.setOrientation(LinearLayout.HORIZONTAL);
		loadLayout.setBackgroundResource(R.drawable.number_update);

		// +号
		add = new Button(context);
		add.setId(0x1111);
		add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				inputNum(++count);
				num.setText(count + "");
			}
		}); // 按钮的点击事件
		add.setLayoutParams(new ViewGroup.LayoutParams(100, 100));// 按钮的大小
		add.setBackgroundResource(R.drawable.number_jia);

		// 数字框
		num = new EditText(context);
		num.setText(count + "");

		num.setGravity(Gravity.CENTER);
		num.setEnabled(false);
		num.setKeyListener(null);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(100, 100);

		num.setLayoutParams(params);// 长度和宽度

		// -号
		subtract = new Button(context);
		subtract.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inputNum(--count);
				num.setText(count + "");
			}
		});
		subtract.setId(0x1112);
		subtract.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
		subtract.setBackgroundResource(R.drawable.number_jian);

		inputNum(count);

		// 先在LinearLayout实例化并增加布局中的对象;然后进行layout.addView操作(为添加的对象设置参数)
		loadLayout.addView(subtract);
		loadLayout.addView(num);
		loadLayout.addView(add);

		Button btn = new Button(context);
		btn.setId(0x1115);
		btn.setText("确定");
		btn.setBackgroundResource(R.drawable.btn_green_selected);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});
		loadLayout.addView(btn);

		return loadLayout;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		// iUpdateNumber is called without a null check, so setIUpdateNumber must be called before
		// the user can confirm.
		if (isOK) {
			iUpdateNumber.updateWaresNumber(count);
		}
	}

	/**
	 * Every call passes the current count; a start outside the range, such as 12, leaves plus
	 * disabled and minus enabled.
	 */
	private void inputNum(int count) {
		if (count <= 1) {
			subtract.setEnabled(false);
		} else {
			subtract.setEnabled(true);
		}
		if (count >= 9) {
			add.setEnabled(false);
		} else {
			add.setEnabled(true);
		}
	}

	public void setIUpdateNumber(IUpdateNumber iUpdateNumber) {
		this.iUpdateNumber = iUpdateNumber;
	}

	/**
	 * Receives the confirmed quantity once the dialog has been dismissed.
	 */
	public interface IUpdateNumber {
		void updateWaresNumber(int count);
	}
}
