/*
 * Replaces a file once a given process has exited: it waits for the process to end, waits until
 * each file can be renamed, then deletes the current file and moves the temporary file onto the
 * target, retrying on failure.
 */
package foo.starred.updater.worker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.locks.LockSupport;

public class Worker {
  public static void main(String[] args) {
    // Arguments are pid, current path, temporary path and target path; an empty current path means
    // there is nothing to delete.
    if (args.length < 4) return;
    long pid = Long.parseLong(args[0]);
    String currentPath = args[1];
    String tempPath = args[2];
    String targetPath = args[3];

    ProcessHandle.of(pid).ifPresent(p -> {
      while (p.isAlive()) LockSupport.parkNanos(150_000_000L);
    });
    // This fixed two-second pause also runs when no process with that pid exists.
    LockSupport.parkNanos(2_000_000_000L);

    File currentFile = currentPath.isEmpty() ? null : unlock(new File(currentPath));
    File tempFile = unlock(new File(tempPath));
    File targetFile = unlock(new File(targetPath));

    // Up to 50 attempts 200 ms apart; a missing temporary file ends the run quietly.
    for (int i = 0; i < 50; i++) {
      try {
        if (!tempFile.exists()) return;
        // The current file is not deleted when it is the target, because REPLACE_EXISTING
        // overwrites it anyway.
        if (currentFile != null && !currentFile.equals(targetFile)) {
          Files.deleteIfExists(currentFile.toPath());
        }
        Files.move(tempFile.toPath(), targetFile.toPath(),
            StandardCopyOption.REPLACE_EXISTING);
        return;
      } catch (Exception e) {
        LockSupport.parkNanos(200_000_000L);
      }
    }
  }

  // Waits, up to 20 attempts 500 ms apart (about 10 s), until an existing file can be renamed
  // onto itself, i.e. is no longer held open.
  private static File unlock(File file) {
    for (int i = 0; i < 20 && file.exists() && !file.renameTo(file); i++) {
      LockSupport.parkNanos(500_000_000L);
    }
    return file;
  }
}
