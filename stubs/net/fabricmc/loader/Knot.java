// Stand-in for Fabric Loader's Knot: the class loader that weaves mixins, and the launch.
package net.fabricmc.loader;

import com.google.gson.*;
import java.io.*;
import java.net.URL;
import net.fabricmc.api.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

public class Knot extends ClassLoader {
	private IMixinTransformer transformer;

	public Knot(ClassLoader parent) {
		super(parent);
	}

	public static void launch(EnvType side) throws Exception {
		JsonObject entrypoints = modJson().getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) {
			((ModInitializer) create(main)).onInitialize();
		}
		if (side == EnvType.CLIENT) {
			for (JsonElement client : entrypoints.getAsJsonArray("client")) {
				((ClientModInitializer) create(client)).onInitializeClient();
			}
		}
	}

	private static Object create(JsonElement entrypoint) throws Exception {
		// Takes each entrypoint as a plain class name built with its no-argument constructor,
		// unlike Fabric Loader, which also accepts entries that name a language adapter.
		return Class.forName(entrypoint.getAsString(), true, getSystemClassLoader()).getConstructor().newInstance();
	}

	private static JsonObject modJson() throws IOException {
		try (InputStreamReader reader = new InputStreamReader(getSystemResourceAsStream("fabric.mod.json"))) {
			return new JsonParser().parse(reader).getAsJsonObject();
		}
	}

	// Classes in class path folders are woven here; jars and the loader go to the parent.
	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			URL url = getResource(name.replace('.', '/') + ".class");
			if (loaded == null && !name.startsWith("net.fabricmc.") && url != null && url.getProtocol().equals("file")) {
				try (InputStream in = url.openStream()) {
					byte[] bytes = transformer().transformClassBytes(name, name, in.readAllBytes());
					loaded = defineClass(name, bytes, 0, bytes.length);
				} catch (IOException e) {
					throw new ClassNotFoundException(name, e);
				}
			}
			return loaded != null ? loaded : super.loadClass(name, resolve);
		}
	}

	private IMixinTransformer transformer() throws IOException {
		if (transformer == null) {
			System.setProperty("mixin.service", MixinServiceKnot.class.getName());
			MixinBootstrap.init();
			for (JsonElement config : modJson().getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
			transformer = ((MixinServiceKnot) MixinService.getService()).createTransformer();
		}
		return transformer;
	}
}
