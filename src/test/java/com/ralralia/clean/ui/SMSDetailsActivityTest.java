package com.ralralia.clean.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.ralralia.clean.R;
import com.ralralia.clean.biz.SMSInformation;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * One message, started by intent the way the conversation screen opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SMSDetailsActivityTest {

	private static SMSInformation message(String status) {
		SMSInformation info = new SMSInformation();
		info.setFolder("1");
		info.setAddress("5551");
		info.setDate("1000");
		info.setBody("hello there");
		info.setStatus(status);
		info.setServiceCenter("+100");
		info.setProtocol("0");
		return info;
	}

	private static SMSDetailsActivity open(SMSInformation info) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SMSDetailsActivity.class).putExtra("smsInfo", info);
		return Robolectric.buildActivity(SMSDetailsActivity.class, intent).setup().get();
	}

	@Test
	public void showsTheMessageAndDeleteHandsItBack() {
		SMSDetailsActivity screen = open(message("1"));
		String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(1000));
		String body = String.format(screen.getString(R.string.ad_sms_sent_body), "hello there",
				screen.getString(R.string.ad_sms_receive_sent), "+100", date, "0");
		assertEquals(body, ((TextView) screen.findViewById(R.id.ad_body)).getText().toString());

		screen.findViewById(R.id.details_delete).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		SMSInformation back = shadowOf(screen).getResultIntent().getParcelableExtra("smsInfo");
		assertEquals("1000", back.getDate());
	}

	@Test
	public void aSentMessageShowsTheLabelFirstAndIgnoreClosesWithoutResult() {
		SMSDetailsActivity screen = open(message("2"));
		String date = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(1000));
		String body = String.format(screen.getString(R.string.ad_sms_sent_body), screen.getString(R.string.ad_sms_receive_sent),
				"hello there", "+100", date, "0");
		assertEquals(body, ((TextView) screen.findViewById(R.id.ad_body)).getText().toString());

		screen.findViewById(R.id.details_ignore).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		assertNull(shadowOf(screen).getResultIntent());
	}
}
