package foo.starred.updater.worker;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.locks.LockSupport;

public class Worker {
  public static void main(String[] pArgs) {
    if (pArgs.length < 4) return;
    long pid = Long.parseLong(pArgs[0]);
    String currentPath = pArgs[1];
    String tempPath = pArgs[2];
    String targetPath = pArgs[3];

    // Polls every 150 ms until the given process exits; an unknown pid skips the wait.
    ProcessHandle.of(pid).ifPresent(p -> {
      while (p.isAlive()) LockSupport.parkNanos(150_000_000L);
    });
    LockSupport.parkNanos(2_000_000_000L);

    // An empty first path means there is no old file to delete.
    File currentFile = currentPath.isEmpty() ? null : unlock(new File(currentPath));
    File tempFile = unlock(new File(tempPath));
    File targetFile = unlock(new File(targetPath));

    // Up to 50 attempts, 200 ms apart, about 10 s in all.
    for (int i = 0; i < 50; i++) {
      try {
        if (!tempFile.exists()) return;
        // Skipped when current equals target, because the move replaces it.
        if (currentFile != null && !currentFile.equals(targetFile)) {
          java.nio.file.Files.deleteIfExists(currentFile.toPath());
        }
        java.nio.file.Files.move(tempFile.toPath(), targetFile.toPath(),
            StandardCopyOption.REPLACE_EXISTING);
        return;
      } catch (Exception e) {
        LockSupport.parkNanos(200_000_000L);
      }
    }
  }

  // Waits, up to 20 attempts 500 ms apart (about 10 s), until an existing file can be renamed
  // onto itself, i.e. is no longer held open.
  private static File unlock(File pFile) {
    for (int i = 0; i < 20 && pFile.exists() && !pFile.renameTo(pFile); i++) {
      LockSupport.parkNanos(500_000_000L);
    }
    return pFile;
  }
}
