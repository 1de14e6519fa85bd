package targeting;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

class TargetingModTest {
    // Starts the loader stand-in, which weaves the mixins, then feeds the server console these lines.
    private static String launch(String... lines) throws Exception {
        // Same java binary and classpath, so the child finds the loader, the mod and its
        // fabric.mod.json. Stderr is merged so failures show in the assertion message.
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
            "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.Launcher").redirectErrorStream(true).start();
        // Closing stdin ends the server's console loop, so the child exits and readAllBytes below
        // reaches end of stream.
        try (OutputStream in = process.getOutputStream()) {
            in.write(String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
        }
        return new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    void launchedServerRewritesTriggerSelectorForThePlayerWhoPressedSteppedOrWalkedThrough() throws Exception {
        // Command block at 3: the button at 0 reaches it through wire at 1 and 2, while the plate
        // at 4 and the tripwire at (3, 0, 1) touch it. The first run precedes any trigger.
        String out = launch("join Steve", "join Alex", "setblock 0 0 0 button", "setblock 1 0 0 redstone_wire",
            "setblock 2 0 0 redstone_wire", "setblock 3 0 0 command_block", "setblock 4 0 0 pressure_plate",
            "setblock 3 0 1 tripwire", "run 3 0 0 say @t[tag=x]", "run 3 0 0 say hi @team", "use Steve 0 0 0",
            "run 3 0 0 say @t[tag=x]", "step Alex 4 0 0", "run 3 0 0 say @t plate", "step Steve 3 0 1",
            "run 3 0 0 say @t wire");
        assertTrue(out.contains("Targeting initialized"), out);
        assertTrue(out.contains("error: @t requires a recent player trigger context"), out);
        // No command still holding @t may reach the command manager.
        assertFalse(out.contains("runs: say @t"), out);
        assertTrue(out.contains("runs: say @a[name=Steve,limit=1,tag=x]"), out);
        assertTrue(out.contains("runs: say hi @team"), out);
        assertTrue(out.contains("runs: say @a[name=Alex,limit=1] plate"), out);
        assertTrue(out.contains("runs: say @a[name=Steve,limit=1] wire"), out);
    }
}
