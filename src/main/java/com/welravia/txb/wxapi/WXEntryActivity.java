/*
 * Shares images or a video to WeChat, either to one chat or to the timeline, sending a list of
 * images one at a time. start reads the request from the launching intent, registers with WeChat
 * and sends the video or the first image. Replies arrive in onResp through handleIntent. Each
 * transaction string holds a scene letter plus an image index or "video", so onResp marks
 * successes in LoginPrefs.flags and sends the next image until the list runs out.
 */
package com.welravia.txb.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Toast;

import com.welravia.txb.R;
import com.welravia.txb.data.LoginPrefs;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXVideoObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * @ClassName: WXEntryActivity
 * @Description: 微信分享
 */
public class WXEntryActivity  extends Activity implements IWXAPIEventHandler{
	/**
	 * Created in start during onCreate and reused by onNewIntent to dispatch later WeChat replies.
	 */
	private IWXAPI wxApi;
	private String videoUrl,videoName;
	private boolean isVideo;
	/**
	 * Image paths in send order; onResp indexes this with the number parsed from each reply's
	 * transaction.
	 */
	private String[] imageUrls;
	
	/**
	 * Re-encodes as JPEG, lowering quality until the output is under 6144 bytes, then decodes the
	 * result. Quality drops by 10 down to 30, then by 3: 100, 90 ... 30, 20, 17, 14, 11, 8, 5, 2,
	 * -1. At -1 it writes once more at quality 1 and stops, whatever the size.
	 */
	private Bitmap compressBitmap(Bitmap bitMap)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitMap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		int options=100;
		while( baos.toByteArray().length/1024 > 5) 
		{
			baos.reset();
			
			if(options<30)
				options-=3;
			else
				options-=10;
			if(options<=0)
			{
				bitMap.compress(Bitmap.CompressFormat.JPEG, 1, baos);
				break;
			}
			bitMap.compress(Bitmap.CompressFormat.JPEG, options, baos);
		}

		ByteArrayInputStream isBm = new ByteArrayInputStream( baos.toByteArray());
		return BitmapFactory.decodeStream(isBm, null, null);
	}
	/**
	 * Appends the current time in milliseconds to type, or returns the time alone when type is
	 * null.
	 */
	private String buildTransaction(final String type) {
		   return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	/**
	 * Sends the video, or the image at index 0, only if WeChat is installed and registration
	 * succeeds. No image is sent when url is null.
	 */
	void start() {
		boolean toFriend=false;
		String url=null;
		try {
			Intent intent = getIntent();
			toFriend=intent.getBooleanExtra("isWx", false);//false为朋友圈，true为朋友
			
			imageUrls=intent.getStringArrayExtra("urls");
			videoUrl=intent.getStringExtra("videoUrl");
			videoName=intent.getStringExtra("videoName");
			isVideo=intent.getBooleanExtra("isVideo", false);
			
			url=imageUrls[0];
			//如果当前图片分享还没获取不到服务器成功信息，为保证下次分享时的顺序准确如下处理
			LoginPrefs.tagList=imageUrls;
			// One flag per image, all false at first; onResp sets the flag of each image WeChat
			// reports as sent.
			LoginPrefs.flags=new boolean[imageUrls.length];
		} catch (Exception e) {
			// Reached when the intent has no urls array, because reading index 0 then throws. url
			// stays null so nothing new is sent, and the list saved by an earlier launch is
			// restored for onResp.
			url=null;
			imageUrls=LoginPrefs.tagList;//这里不进行异常为避免微信下次点击获取不到链接
		}
		
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		// If this intent carries a WeChat reply, handleIntent passes it to onResp here.
		wxApi.handleIntent(getIntent(), this);
		if(wxApi.isWXAppInstalled())//判断微信是否安装
	    {	//注册微信
	    	boolean flag= wxApi.registerApp("YOUR_WX_APP_ID");
	    	if(flag)
	    	{
	    		if(isVideo)
	    		{
	    			shareVideo(toFriend);
	    		}
	    		else
	    		{
	    			if(url!=null)
		    		{
		    			shareImage(toFriend,url,0);
		    		}
	    		}
	    	}
	    	else
	    	{
	    		Toast.makeText(this, "微信注册失败", Toast.LENGTH_SHORT).show();
	    	}
	    }
	    else
	    {
	    	Toast.makeText(this,"抱歉，您的手机没有安装微信。\n"
	    			+"请到http://weixin.qq.com/m下载安装，或使用应用宝等工具安装。", Toast.LENGTH_LONG).show();
	    }
	}
	/**
	 * Sends a video link message with the app icon as thumbnail, then closes the activity.
	 */
	void shareVideo(boolean toFriend) {
		WXVideoObject video = new WXVideoObject();
		video.videoLowBandUrl = videoUrl;

		WXMediaMessage msg=new WXMediaMessage(video);
		msg.title=videoName;
		msg.description = videoUrl;
		
		Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.icon1);
		msg.thumbData = BitmapUtil.toPngBytes(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = buildTransaction("video");
		req.message = msg;
		// The transaction becomes "Tvideo" or "Fvideo", so onResp reads the type as "video" and
		// the first letter as the scene.
		if(toFriend)
		{
			req.transaction="Tvideo";
			req.scene = SendMessageToWX.Req.WXSceneSession;//分享到朋友
		}
		else
		{
			req.transaction="Fvideo";
			req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友&圈
		}	
		wxApi.sendReq(req);
		
		this.finish();
	}
	/**
	 * Builds a 150x150 PNG thumbnail from a compressed copy of the file and sends the image. The
	 * transaction is the scene letter plus num.
	 */
	void shareImage(boolean toFriend,String url,int num) {
		WXImageObject imgObj = new WXImageObject();
		imgObj.setImagePath(url);
		WXMediaMessage msg=new WXMediaMessage();
		msg.mediaObject = imgObj;
		Bitmap oldBit=BitmapFactory.decodeFile(url);
		oldBit=compressBitmap(oldBit);
		Bitmap thumb = Bitmap.createScaledBitmap(oldBit, 150, 150, true);
		// The compressed copy is freed once the scaled thumbnail exists; toPngBytes then recycles
		// the thumbnail.
		oldBit.recycle();
		msg.thumbData = BitmapUtil.toPngBytes(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		if(toFriend)
		{
			req.transaction="T"+num;
			req.scene = SendMessageToWX.Req.WXSceneSession;//分享到朋友
		}
		else
		{
			req.transaction="F"+num;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友&圈
		}	
		wxApi.sendReq(req);
		this.finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.item_top_nofun_share);
        start();
	}
    
    @Override
    protected void onNewIntent(Intent intent) {
            super.onNewIntent(intent);
            // Replacing the stored intent lets onResp's video branch attach its result to the
            // latest intent.
            setIntent(intent);      
            wxApi.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq req) {
		switch (req.getType()) {
		default:
			break;
		}
    }
    
    @Override
    public void onResp(BaseResp resp) {
		// ErrCode ：0(用户同意)，-2(用户取消)，-4(用户拒绝授权)
        String status="";
        // For example, "T2" splits into share "T" and type "2", giving num 2, while "Fvideo" gives
        // type "video" and num 0.
        String type=resp.transaction.substring(1);
        String share=resp.transaction.substring(0,1);
        int num="video".equals(type)?0:Integer.valueOf(type);
        switch (resp.errCode) {
        case BaseResp.ErrCode.ERR_AUTH_DENIED:
        	status=getString(R.string.errcode_deny);
        	break;
        case BaseResp.ErrCode.ERR_USER_CANCEL:
        	status=getString(R.string.errcode_cancel);
        	break;
        case BaseResp.ErrCode.ERR_OK:
        	status=getString(R.string.errcode_success);
        	if(!"video".equals(type))
        	{
        		num=Integer.valueOf(type);
        		// Only successful sends are marked, at the index taken from the transaction.
        		LoginPrefs.flags[num]=true;
        	}
        	break;
        default:
        	status=getString(R.string.errcode_unknown);
        	break;
        }
        // A video reply ends the activity with the status text under "result"; image replies go on
        // to the next index.
        if("video".equals(type))
        {
        	Intent data = getIntent();
            Bundle bundle = new Bundle();
            bundle.putString("result", status);
            data.putExtras(bundle);
            setResult(RESULT_OK, data);
            this.finish();
        }
        else
        {
        	// After any reply, num moves to the next image. With 3 urls, a reply to "T2"
        	// ends the run.
        	num++;
        	if(num>=imageUrls.length)
        	{
        		Intent intent = new Intent();
        		intent.putExtra("isOK", true);
        		setResult(RESULT_OK, intent);
            	this.finish();//最后一张回调
        	}
        	else
        	{
        		// The next image goes to the same scene as the reply, chat for "T" and timeline
        		// otherwise. The number in the toast is the 1-based position of the image just
        		// handled.
        		if("T".equals(share))
                {
                	Toast.makeText(this, "第"+num+"张图片发送"+status+"，请选择下一张图片要发送给谁。", Toast.LENGTH_LONG).show();
                	shareImage(true,imageUrls[num],num);
                }
                else
                {
                	Toast.makeText(this, "第"+num+"张图片分享"+status+"，请填写下一张朋友圈分享图片信息。", Toast.LENGTH_LONG).show();
                	shareImage(false,imageUrls[num],num);
                }
        	}
        }
    }
}
