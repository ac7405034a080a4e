/*
 * Runs the whole example once and checks what it prints and the config it writes. Main.run gets a
 * temp game directory, the web folder and four chat commands as its input, and everything it
 * prints goes into a UTF-8 buffer. The buffer is then searched for lines from startup, from the
 * drawn frame, from the duck and from each command's reply.
 */
package foo.starred.example

import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.file.Files
import java.nio.file.Path
import kotlin.test.Test
import kotlin.test.assertContains

class MainTest {
    @Test
    fun `the example starts every mod, weaves the ducks and answers the typed commands in chat`() {
        val out = ByteArrayOutputStream()
        val game = Files.createTempDirectory("starred-game")
        // The input has one command per line, and Game skips blank lines, so the trailing newline
        // adds no extra command.
        Main.run(Path.of("web"), game, "kontext emblem toggle\nkontext refresh emblems\nkontext refresh scale\nkontext nothing\n".byteInputStream(), PrintStream(out, true, Charsets.UTF_8))
        val text = out.toString(Charsets.UTF_8)

        assertContains(text, "entrypoint foo.starred.kontext.Kontext")
        assertContains(text, "entrypoint foo.starred.parallax.Parallax")
        assertContains(text, "entrypoint foo.starred.updater.Main")
        // The text shape is placed 2.5 above the player, so these coordinates mean the player is
        // at the origin.
        assertContains(text, "[frame] \"Parallax\" at (0.0, 2.5, 0.0)")
        assertContains(text, "Entity is EntityDuck: true; kontext\$data(0) = hello from EntityDuck")
        assertContains(text, "Disabled all donator emblems.")
        // The emblem toggle must also persist: kontext writes the new value to its config file
        // under the game directory.
        assertContains(Files.readString(game.resolve("config/kontext/config.json")), "\"donatorEmblem\": false")
        assertContains(text, "Successfully refreshed emblem data!")
        assertContains(text, "Successfully reset player scale data")
        // Position 8 is just past "kontext ", where the unknown argument nothing starts.
        assertContains(text, "Incorrect argument for command at position 8: kontext nothing")
    }
}
