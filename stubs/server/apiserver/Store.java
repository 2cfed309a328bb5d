// Part of the API server replacement (see ApiServer): its in-memory state, the fixed tables of data.json, and the
// stand-in of the SMS/voice gateway (codes are printed instead of sent).
package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Store {
	public static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000;

	public static class Code {
		public final String code;
		public final int scene;
		public long sentAt;

		Code(String code, int scene, long sentAt) {
			this.code = code;
			this.scene = scene;
			this.sentAt = sentAt;
		}
	}

	public final List<User> users = new ArrayList<>();
	/** Collections of the other areas, by name (goods, orders, addresses...). */
	public final Map<String, List<JsonObject>> lists = new HashMap<>();
	/** The last code sent to each mobile. */
	public final Map<String, Code> codes = new HashMap<>();
	/** Mobiles whose code was checked on its own (ForgetPasswordCaptchaVerify), with the time. */
	public final Map<String, Long> verified = new HashMap<>();
	private final JsonObject data = loadData();
	private final SecureRandom random = new SecureRandom();
	private int lastId = 1000;

	public synchronized int nextId() {
		return ++lastId;
	}

	public synchronized List<JsonObject> list(String name) {
		return lists.computeIfAbsent(name, k -> new ArrayList<>());
	}

	/** A copy of a fixed table of data.json. */
	public synchronized JsonElement table(String name) {
		JsonElement t = data.get(name);
		if (t == null) {
			throw new IllegalStateException("data.json has no table " + name);
		}
		return t.deepCopy();
	}

	/** Registers an account that is already logged in (it has an AccessToken). */
	public synchronized User addUser(String mobile, String password, int roleId) {
		User u = new User();
		u.Id = Integer.toString(nextId());
		u.Mobile = mobile;
		u.Password = password;
		u.RoleId = roleId;
		u.AccessToken = newToken();
		users.add(u);
		return u;
	}

	public synchronized User userByMobile(String mobile) {
		for (User u : users) {
			if (u.Mobile.equals(mobile)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User userByToken(String token) {
		for (User u : users) {
			if (token != null && token.equals(u.AccessToken)) {
				return u;
			}
		}
		return null;
	}

	public synchronized User userById(String id) {
		for (User u : users) {
			if (u.Id.equals(id)) {
				return u;
			}
		}
		return null;
	}

	public String newToken() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Makes a new 6-digit code for the mobile, "sends" it (prints it) and returns it. */
	public synchronized String sendCode(String mobile, int scene) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(mobile, new Code(code, scene, System.currentTimeMillis()));
		System.out.println("[sms] to " + mobile + ": " + code);
		return code;
	}

	/** A voice call reads out the code still valid for the mobile, or a new one. */
	public synchronized String callCode(String mobile, int scene) {
		Code c = codes.get(mobile);
		if (c == null || System.currentTimeMillis() - c.sentAt > CODE_LIFETIME_MILLIS) {
			c = new Code(String.format("%06d", random.nextInt(1000000)), scene, System.currentTimeMillis());
			codes.put(mobile, c);
		}
		System.out.println("[voice] to " + mobile + ": " + c.code);
		return c.code;
	}

	public synchronized String lastCode(String mobile) {
		Code c = codes.get(mobile);
		return c == null ? null : c.code;
	}

	/** True when code is the one last sent to mobile, less than 10 minutes ago; a right code is used up. */
	public synchronized boolean checkCode(String mobile, String code) {
		Code c = codes.get(mobile);
		if (c == null || !c.code.equals(code) || System.currentTimeMillis() - c.sentAt > CODE_LIFETIME_MILLIS) {
			return false;
		}
		codes.remove(mobile);
		return true;
	}

	/** Forgets all accounts, codes and collections (the fixed tables stay). */
	public synchronized void reset() {
		users.clear();
		lists.clear();
		codes.clear();
		verified.clear();
	}

	private static JsonObject loadData() {
		Path p = Paths.get("stubs/server/data.json");
		if (!Files.exists(p) && System.getProperty("apiserver.data") != null) {
			p = Paths.get(System.getProperty("apiserver.data"));
		}
		try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read the API server's data file " + p.toAbsolutePath(), e);
		}
	}
}
