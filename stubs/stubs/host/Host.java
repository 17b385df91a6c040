// Stand-in for Minecraft's main loop: the launcher's host plays one scenario and prints each step.
package stubs.host;

import com.galbevo.advancedfmk.mmd.entity.TestEntity;
import java.util.*;
import me.jellysquid.mods.sodium.client.render.vertex.buffer.SodiumBufferBuilder;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.*;

public final class Host {
    private static final class_1937 server = new class_1937();
    private static final class_310 client = class_310.method_1551();

    /** Arguments: a .pmx path, a second .pmx path, a Live2D model folder, its model name; --sodium. */
    public static void main(String[] args) {
        step("title screen", () -> {
            client.method_1522().method_1235(true);
            client.method_1522().method_1230(false);
            new class_442().render(new class_332(), 0, 0, 0f);
            print("title screen", client.method_1522().draws);
        });
        class_638 level = new class_638();
        client.field_1687 = level;
        client.field_1724 = new class_746(new class_634(level));
        server.entities.clear();
        server.players.clear();
        server.players.add(new class_3222(client));
        class_1297 test = summon("test_entity", Map.of("Model", args[0]));
        class_1297 live2d = summon("live2d_entity", Map.of("ModelPath", args[2], "ModelName", args[3]));
        // The spawn packet is handled at once on this thread, and the client's entity load
        // listeners fire inside it. Minecraft sends it over the connection and handles it on the
        // client thread.
        for (class_1297 e : List.of(test, live2d)) step("spawn", () -> e.method_18002(new class_3231(e)).method_11054(client.field_1724.field_3944));
        client.method_1574();
        System.out.println("[client] " + level.entities.size() + " entities");
        for (class_1297 e : level.entities.values()) step("frame", () -> frame(e, List.of(args).contains("--sodium")));
        step("update", () -> ((TestEntity) test).updateModel(args[1]));
        client.method_1574();
        var wrap = ((TestEntity) level.method_8469(test.method_5628())).wrap;
        System.out.println("[update] client model: " + (wrap == null ? "none"
                : wrap.getModel().getTextureManager().getId() + ", " + wrap.getModel().getVertexCount() + " vertices"));
        for (class_1297 e : List.of(test, live2d)) System.out.println("[save] " + e.method_5647(new class_2487()));
    }

    private static class_1297 summon(String type, Map<String, String> nbt) {
        class_1297 entity = class_7923.field_41177.method_10223(class_2960.method_60655("advancedfmk", type)).method_5883(server);
        class_2487 tag = new class_2487();
        tag.values.putAll(nbt);
        entity.method_5651(tag);
        entity.yaw = 90f;
        server.method_8649(entity);
        System.out.println("[summon] " + type + " " + tag);
        return entity;
    }

    /** One frame of an entity through its registered renderer, then each render type's buffer drawn. */
    private static void frame(class_1297 entity, boolean sodium) {
        Map<class_1921, class_4588> buffers = new LinkedHashMap<>();
        class_4597 source = type -> buffers.computeIfAbsent(type, t -> {
            boolean padded = sodium && t.getFormat() == class_290.field_1580;
            class_287 builder = new class_287(256);
            builder.method_1328(t.getMode(), padded ? new class_293("PCTOLN", 8) : t.getFormat());
            return padded ? new SodiumBufferBuilder(builder) : builder;
        });
        var renderer = ((class_5617<class_1297>) EntityRendererRegistry.providers.get(entity.type)).create(new class_5617.class_5618());
        class_276.all.forEach(target -> target.draws.clear());
        renderer.method_3936(entity, entity.yaw, 0f, new class_4587(), source, 0xF000F0);
        String name = "frame " + class_7923.field_41177.method_10221(entity.type);
        for (class_276 target : class_276.all) {
            if (target != client.method_1522() && !target.draws.isEmpty()) print(name + " target " + target.getWidth(), target.draws);
        }
        client.method_1522().method_1235(true);
        buffers.forEach((type, buffer) -> {
            type.getState().getShards().forEach(class_4668::method_23516);
            class_286.method_43433((buffer instanceof SodiumBufferBuilder s ? s.originalBufferBuilder : (class_287) buffer).method_1326());
            type.getState().getShards().forEach(class_4668::method_23518);
            print(name + " " + type, client.method_1522().draws);
        });
    }

    /** Vertex count, stride, bounds and highest alpha of what was drawn. */
    private static void print(String what, List<class_287.class_7433> draws) {
        float[] min = {Float.MAX_VALUE, Float.MAX_VALUE, Float.MAX_VALUE}, max = {-Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        int vertices = 0, alpha = -1, stride = 0;
        for (var draw : draws) {
            stride = draw.getFormat().getVertexSize();
            for (int i = 0; i < draw.getVertexCount(); i++, vertices++) {
                for (int k = 0; k < 3; k++) {
                    min[k] = Math.min(min[k], draw.getData().getFloat(i * stride + 4 * k));
                    max[k] = Math.max(max[k], draw.getData().getFloat(i * stride + 4 * k));
                }
                if (draw.getFormat().getElements().charAt(1) == 'C') alpha = Math.max(alpha, draw.getData().get(i * stride + 15) & 0xFF);
            }
        }
        draws.clear();
        System.out.printf("[%s] %d vertices of %d bytes, bounds (%.3f, %.3f, %.3f)..(%.3f, %.3f, %.3f)%s%n", what, vertices,
                stride, min[0], min[1], min[2], max[0], max[1], max[2], alpha < 0 ? "" : ", max alpha " + alpha);
    }

    private static void step(String name, Runnable step) {
        try {
            step.run();
        } catch (Exception e) {
            System.out.println("[" + name + "] error: " + e);
        }
    }
}
