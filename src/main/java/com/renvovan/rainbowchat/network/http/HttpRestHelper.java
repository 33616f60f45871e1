/*
 * Blocking client for the chat server's HTTP API. Each API method turns its arguments into a
 * key-value map and calls post. post form-encodes the map, opens a connection through open, and
 * decodes the reply through readEnvelope into a DataFromServer. uploadFile streams a file body to
 * the same envelope handling. downloadFile reads raw bytes into a file and reports only true or
 * false. No method throws to its caller: I/O and parsing errors become a failed DataFromServer or
 * false.
 */
package com.renvovan.rainbowchat.network.http;

import android.util.Log;

import com.eva.framework.dto.DataFromServer;
import com.eva.framework.dto.LoginInfo2;
import com.eva.framework.dto.LogoutInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;
import com.renvovan.rainbowchat.http.logic.dto.GroupMemberEntity;
import com.renvovan.rainbowchat.http.logic.dto.RosterElementEntity;
import com.welmenix.sursoft.common.MyApplication;
import com.welmenix.sursoft.http.server.ChatServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 聊天部分的HTTP接口（阻塞调用，须在后台线程中执行）。
 * 请求以表单POST到 ChatServer 的 "im/&lt;action&gt;"，应答为 {"code":200,"message":..,"data":"&lt;text&gt;"}：
 * code为200时成功，data即DataFromServer的returnValue；否则失败，returnValue为服务端的message。
 * 设置了系统属性 sursoft.server 时，请求发往该地址（保留host之后的路径）。
 */
public class HttpRestHelper
{
	private final static String TAG = HttpRestHelper.class.getSimpleName();

	/**
	 * Milliseconds, applied to both connect and read.
	 */
	private final static int TIMEOUT = 15000;

	/**
	 * 聊天HTTP接口的根地址（以"/"结尾）。
	 */
	public static String getChatRootURL()
	{
		return MyApplication.localUrl(new ChatServer().getHost()) + "im/";
	}

	// ------------------------------------------------------------------------------------ 登陆

	public static DataFromServer submitLoginToServer(LoginInfo2 li)
	{
		// LinkedHashMap keeps the fields in insertion order in the form body. Null values are left
		// out by post.
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("loginName", li.getLoginName());
		p.put("loginPsw", li.getLoginPsw());
		p.put("token", li.getToken());
		p.put("appAccessToken", li.getAppAccessToken());
		p.put("clientVersion", li.getClientVersion());
		p.put("deviceInfo", li.getDeviceInfo());
		p.put("osType", li.getOsType());
		return post("login", p);
	}

	/**
	 * 解析登陆成功后服务端返回的本地用户信息（authed_info）。
	 */
	public static RosterElementEntity parseLoginFromServer(String userInfoJson)
	{
		return new Gson().fromJson(userInfoJson, RosterElementEntity.class);
	}

	public static DataFromServer submitLogoutToServer(LogoutInfo li)
	{
		Map<String, String> p = new LinkedHashMap<String, String>();
		p.put("uid", li.getUid());
		p.put("deviceInfo", li.getDeviceInfo());
		p.put("osType", li.getOsType());
		return post("logout", p);
	}

	// ------------------------------------------------------------------------------------ 好友

	/**
	 * 查询好友列表（returnValue为RosterElementEntity的json数组）。
	 */
	public static DataFromServer queryRosterFromServer(String localUid)
	{
		return post("roster", params("uid", localUid));
	}

	public static ArrayList<RosterElementEntity> parseRosterFromServer(String json)
	{
		// The TypeToken keeps the element type, so Gson builds RosterElementEntity objects instead
		// of maps.
		return new Gson().fromJson(json, new TypeToken<ArrayList<RosterElementEntity>>(){}.getType());
	}

	/**
	 * 查询某个用户的信息（returnValue为RosterElementEntity的json，ex14为本地用户是否关注了他："true"/"false"）。
	 */
	public static DataFromServer queryUserInfoFromServer(String localUid, String uid)
	{
		return post("userInfo", params("uid", uid, "localUid", localUid));
	}

	/**
	 * 查询等待本地用户处理的加好友请求（returnValue为请求者的RosterElementEntity + desc 的json数组）。
	 */
	public static DataFromServer queryFriendRequestsFromServer(String localUid)
	{
		return post("friendRequests", params("uid", localUid));
	}

	public static DataFromServer submitDeleteFriendToServer(String localUid, String friendUid)
	{
		return post("deleteFriend", params("localUid", localUid, "friendUid", friendUid));
	}

	// ------------------------------------------------------------------------------------ 群

	public static DataFromServer submitCreateGroupToServer(String ownerUid, String ownerNickName
			, ArrayList<GroupMemberEntity> members)
	{
		// The member list travels as one form field holding its JSON text.
		return post("createGroup", params("ownerUid", ownerUid, "ownerNick", ownerNickName
				, "members", new Gson().toJson(members)));
	}

	public static GroupEntity parseCreateGroupFromServer(String json)
	{
		try
		{
			// Malformed JSON gives null instead of an exception, so callers must check for null.
			return new Gson().fromJson(json, GroupEntity.class);
		}
		catch (Exception e)
		{
			Log.w(TAG, "建群结果无法解析：" + json, e);
			return null;
		}
	}

	/**
	 * 邀请入群。
	 *
	 * @param members 每项为 [gid, uid, nickname]
	 */
	public static DataFromServer submitInviteToGroupToServer(String inviterUid, String inviterNickName
			, String gid, ArrayList members)
	{
		return post("inviteToGroup", params("inviterUid", inviterUid, "inviterNick", inviterNickName
				, "gid", gid, "members", new Gson().toJson(members)));
	}

	/**
	 * 查询用户所在的群（returnValue为GroupEntity的json数组）。
	 */
	public static DataFromServer queryGroupsFromServer(String uid)
	{
		return post("groups", params("uid", uid));
	}

	public static ArrayList<GroupEntity> parseGroupsFromServer(String json)
	{
		// Same TypeToken approach as parseRosterFromServer, for GroupEntity.
		return new Gson().fromJson(json, new TypeToken<ArrayList<GroupEntity>>(){}.getType());
	}

	// ------------------------------------------------------------------------------------ 个人信息

	public static DataFromServer submitUserWhatsUpModifiyToServer(String whatsUp, String uid)
	{
		return post("whatsUp", params("uid", uid, "whatsUp", whatsUp));
	}

	public static DataFromServer submitUserOtherCaptionModifiyToServer(String userDesc, String uid)
	{
		return post("otherCaption", params("uid", uid, "userDesc", userDesc));
	}

	/**
	 * 修改密码：returnValue为"1"表示成功，"2"表示原密码不对。
	 */
	public static DataFromServer submitUserPasswordModifiyToServer(String oldPsw, String newPsw, String uid)
	{
		return post("password", params("uid", uid, "oldPsw", oldPsw, "newPsw", newPsw));
	}

	public static DataFromServer submitUserBaseInfoModifiyToServer(String nickName, String sex, String uid)
	{
		return post("baseInfo", params("uid", uid, "nickname", nickName, "sex", sex));
	}

	// ------------------------------------------------------------------------------------ 文件

	/**
	 * 上传文件（请求体即文件内容），returnValue为"1"表示成功。
	 */
	public static DataFromServer uploadFile(String fileMd5, String fileName, File file)
	{
		DataFromServer dfs = new DataFromServer();
		HttpURLConnection conn = null;
		try
		{
			// The MD5 and file name travel URL-encoded in the query string. The body is the raw
			// file bytes.
			conn = open("upload?md5=" + enc(fileMd5) + "&fileName=" + enc(fileName));
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			// Streams with the file's length declared up front, so the request is not buffered in
			// memory. The bytes written must match this length.
			conn.setFixedLengthStreamingMode(file.length());
			try (InputStream in = new FileInputStream(file); OutputStream out = conn.getOutputStream())
			{
				copy(in, out);
			}
			// The reply uses the same envelope as form requests.
			return readEnvelope(conn);
		}
		catch (Exception e)
		{
			Log.w(TAG, "文件上传失败：" + fileName, e);
			// On an exception, success is false and returnValue holds the exception message,
			// matching post.
			dfs.setSuccess(false);
			dfs.setReturnValue(e.getMessage());
			return dfs;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	/**
	 * 下载文件到指定位置。
	 *
	 * @return true表示下载成功
	 */
	public static boolean downloadFile(String fileMd5, File saveTo)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = open("download?md5=" + enc(fileMd5));
			// open prepares a POST with a body, so the download switches to GET without output.
			conn.setRequestMethod("GET");
			conn.setDoOutput(false);
			// Any non-200 status returns false before any file is created.
			if (conn.getResponseCode() != 200)
				return false;
			// The download is written to "<saveTo>.tmp" and then renamed, so a partial download
			// never sits under the final name. The rename result becomes the return value.
			File tmp = new File(saveTo.getAbsolutePath() + ".tmp");
			if (tmp.getParentFile() != null)
				tmp.getParentFile().mkdirs();
			try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp))
			{
				copy(in, out);
			}
			return tmp.renameTo(saveTo);
		}
		catch (Exception e)
		{
			Log.w(TAG, "文件下载失败：" + fileMd5, e);
			return false;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	// ------------------------------------------------------------------------------------ 实现

	private static Map<String, String> params(String... kv)
	{
		Map<String, String> p = new LinkedHashMap<String, String>();
		// Reads the arguments as key and value pairs. An odd trailing key is ignored, for example
		// ("uid","7","x") gives only uid=7.
		for (int i = 0; i + 1 < kv.length; i += 2)
			p.put(kv[i], kv[i + 1]);
		return p;
	}

	private static DataFromServer post(String action, Map<String, String> params)
	{
		HttpURLConnection conn = null;
		try
		{
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet())
			{
				// Null values are skipped, so the field is absent rather than sent empty.
				if (e.getValue() == null)
					continue;
				if (body.length() > 0)
					body.append('&');
				body.append(enc(e.getKey())).append('=').append(enc(e.getValue()));
			}
			// The declared length is the UTF-8 byte count, not the character count, because
			// non-ASCII text takes several bytes.
			byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
			conn = open(action);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			conn.setFixedLengthStreamingMode(bytes.length);
			try (OutputStream out = conn.getOutputStream())
			{
				out.write(bytes);
			}
			return readEnvelope(conn);
		}
		catch (Exception e)
		{
			// Connect, timeout and parsing errors end here, so callers only need to check
			// isSuccess.
			Log.w(TAG, "请求" + action + "失败：" + e);
			DataFromServer dfs = new DataFromServer();
			dfs.setSuccess(false);
			dfs.setReturnValue(e.getMessage());
			return dfs;
		}
		finally
		{
			if (conn != null)
				conn.disconnect();
		}
	}

	private static HttpURLConnection open(String actionAndQuery) throws IOException
	{
		// Every connection starts as a POST with output enabled. downloadFile overrides both.
		HttpURLConnection conn = (HttpURLConnection) new URL(getChatRootURL() + actionAndQuery).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		return conn;
	}

	private static DataFromServer readEnvelope(HttpURLConnection conn) throws IOException
	{
		DataFromServer dfs = new DataFromServer();
		int status = conn.getResponseCode();
		// Statuses of 400 and above are read from the error stream, which can be null. Then text
		// stays "" and the reply counts as a failure.
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		String text = "";
		if (in != null)
		{
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try
			{
				copy(in, bos);
			}
			finally
			{
				in.close();
			}
			text = new String(bos.toByteArray(), StandardCharsets.UTF_8);
		}
		JsonObject o = null;
		try
		{
			JsonElement e = JsonParser.parseString(text);
			if (e.isJsonObject())
				o = e.getAsJsonObject();
		}
		catch (Exception e)
		{
			// 不是json：按失败处理
		}
		// Non-JSON text, a non-object, or an object without code yields failure with a status
		// text, for example "HTTP 502".
		if (o == null || !o.has("code"))
		{
			dfs.setSuccess(false);
			dfs.setReturnValue("HTTP " + status);
			return dfs;
		}
		JsonElement data = o.get("data");
		JsonElement message = o.get("message");
		// Only code 200 is success. A code that is not a number throws, which the callers' catch
		// turns into a failure.
		if (o.get("code").getAsInt() == 200)
		{
			dfs.setSuccess(true);
			// A primitive data gives its string, so "data":"1" and "data":1 both give "1". An
			// object or array gives its JSON text, which the parse methods decode.
			dfs.setReturnValue(data == null || data.isJsonNull() ? null
					: (data.isJsonPrimitive() ? data.getAsString() : data.toString()));
		}
		else
		{
			dfs.setSuccess(false);
			dfs.setReturnValue(message == null || message.isJsonNull() ? null : message.getAsString());
		}
		return dfs;
	}

	private static void copy(InputStream in, OutputStream out) throws IOException
	{
		byte[] buf = new byte[8192];
		int n;
		// Stops when read returns -1 at the end of the stream.
		while ((n = in.read(buf)) > 0)
			out.write(buf, 0, n);
	}

	private static String enc(String s) throws IOException
	{
		// Null becomes "". Form encoding in UTF-8 turns a space into "+".
		return URLEncoder.encode(s == null ? "" : s, "UTF-8");
	}
}
