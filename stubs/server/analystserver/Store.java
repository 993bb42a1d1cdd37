/*
 * Replacement server (see Main): its state, in memory. Each kind of thing is a table of rows
 * (maps of field to value) with a string "id"; seed.json fills the tables staff would fill.
 */
package analystserver;

import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Store {

    /** The key that crypto.TokenDecryptor in the app holds too. */
    static final byte[] TOKEN_CIPHER_KEY = "AnalystTokenKey!".getBytes(StandardCharsets.US_ASCII);

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private final File uploads;
    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;
    /** Texts "sent" by SMS, by phone number; the last one of each phone. */
    private final Map<String, String> sms = new HashMap<>();

    Store(File seed) throws IOException {
        Map<String, List<Map<String, Object>>> rows = Main.GSON.fromJson(
                new String(Files.readAllBytes(seed.toPath()), StandardCharsets.UTF_8),
                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
        for (Map.Entry<String, List<Map<String, Object>>> e : rows.entrySet()) {
            for (Map<String, Object> row : e.getValue()) {
                insert(e.getKey(), new LinkedHashMap<>(row));
            }
        }
        uploads = Files.createTempDirectory("analyst-uploads").toFile();
        // Seed images (report charts) lie in upload/ beside seed.json and are served like uploads.
        File[] seedFiles = new File(seed.getAbsoluteFile().getParentFile(), "upload").listFiles();
        for (File f : seedFiles == null ? new File[0] : seedFiles) {
            Files.copy(f.toPath(), new File(uploads, f.getName()).toPath());
        }
    }

    public synchronized List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds the row with a new id (unless it has one) and returns it. */
    public synchronized Map<String, Object> insert(String table, Map<String, Object> row) {
        Object id = row.get("id");
        if (id instanceof Double) {
            row.put("id", String.valueOf(((Double) id).intValue()));
        } else if (id == null) {
            row.put("id", String.valueOf(nextId));
        }
        nextId = Math.max(nextId, Integer.parseInt((String) row.get("id"))) + 1;
        table(table).add(row);
        return row;
    }

    /** Rows of the table whose field equals the value (compared as text). */
    public synchronized List<Map<String, Object>> where(String table, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> row : table(table)) {
            if (text(row.get(field)).equals(text(value))) {
                found.add(row);
            }
        }
        return found;
    }

    public synchronized Map<String, Object> first(String table, String field, Object value) {
        List<Map<String, Object>> found = where(table, field, value);
        return found.isEmpty() ? null : found.get(0);
    }

    static String text(Object value) {
        if (value instanceof Double && ((Double) value) == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : value.toString();
    }

    long now() {
        return System.currentTimeMillis();
    }

    String time() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(now()));
    }

    String today() {
        return time().substring(0, 10);
    }

    /** A new random token key for a user, kept in the clear on this side. */
    String newTokenKey() {
        byte[] bytes = new byte[12];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** The token key as the app receives it: AES, then Base64. */
    static String encryptTokenKey(String tokenKey) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(TOKEN_CIPHER_KEY, "AES"));
            return Base64.getEncoder().encodeToString(cipher.doFinal(tokenKey.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user whose token key signs (module, act) to this token, or null. */
    synchronized Map<String, Object> userByToken(String token, String module, String act) {
        for (Map<String, Object> user : table("users")) {
            Object key = user.get("token_key");
            if (key != null && Main.md5(key + module + act).equals(token)) {
                return user;
            }
        }
        return null;
    }

    /** A new SMS code for the phone, "sent" to it. */
    synchronized String sendCode(String phone) {
        String code = String.valueOf(1000 + random.nextInt(9000));
        sms.put(phone, code);
        return code;
    }

    /** The last code sent to the phone, as its SMS would show it. */
    public synchronized String lastSms(String phone) {
        return sms.get(phone);
    }

    /** Stores an uploaded file and returns its path under the image prefix. */
    synchronized String saveFile(String name, byte[] bytes) throws IOException {
        String stored = (nextId++) + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
        Files.write(new File(uploads, stored).toPath(), bytes);
        return "/upload/" + stored;
    }

    /** The stored file for a request path such as /Analyst/upload/3_a.jpg, or null. */
    File fileFor(String path) {
        int i = path.indexOf("/upload/");
        if (i < 0) {
            return null;
        }
        File f = new File(uploads, path.substring(i + 8));
        return f.isFile() ? f : null;
    }
}
