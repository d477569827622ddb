package mallapi;

import com.google.gson.JsonObject;

/**
 * Image upload (/a20200321/json/upload.php, multipart part "file"): the file is kept and served
 * back by GET at the path the reply gives in data.url (made full with the host by the app).
 */
public class UploadArea implements Area {
    public int count;

    @Override
    public void register(MallApiServer server) {
        server.path("/a20200321/json/upload.php", call -> {
            Call.Part part = call.files.get("file");
            if (part == null || part.bytes.length == 0) {
                throw new ApiException("请选择上传的图片");
            }
            String name = part.filename == null ? "" : part.filename.toLowerCase();
            String ext = name.matches(".*\\.(png|jpe?g|gif|webp)$") ? name.substring(name.lastIndexOf('.')) : ".jpg";
            String path = "/uploads/" + System.currentTimeMillis() + "_" + (++count) + ext;
            server.uploads.put(path, part.bytes);
            JsonObject data = new JsonObject();
            data.addProperty("url", path);
            return data;
        });
    }
}
