/*
 * Holds the folder-based configuration shared by file fetching, compilation and scoring: a GUI
 * that edits the folder, a check that it exists, a sorted listing of its sub-folders and a helper
 * that copies a folder tree.
 */
package mainapp.modules;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import javafx.scene.Node;
import javafx.scene.control.*;
import javafx.scene.layout.HBox;
import javafx.stage.*;
import mainapp.moduleInterfaces.IModule;

/** A module that is configured with one folder, chosen in its GUI; configured when the folder exists. */
public abstract class DirectoryModule implements IModule {

    /** The folder this module is configured with, or null */
    protected File directory;

    @Override
    public Node moduleGUI(Stage stage, Runnable onSceneExited) {
        TextField field = new TextField(directory == null ? "" : directory.getPath());
        Button browse = new Button("Browse...");
        browse.setOnAction(event -> {
            File chosen = new DirectoryChooser().showDialog(stage);
            // Cancelling the dialog returns null and leaves the field as it was.
            if (chosen != null) field.setText(chosen.getPath());
        });
        Button done = new Button("Done");
        done.setOnAction(event -> {
            // Only Done stores the field; a blank field clears the folder, so the module becomes
            // unconfigured.
            directory = field.getText().isBlank() ? null : new File(field.getText().strip());
            onSceneExited.run();
        });
        return new HBox(5, field, browse, done);
    }

    @Override
    public boolean isConfigured() {
        return directory != null && directory.isDirectory();
    }

    /** @return names of the sub-folders of the configured folder, sorted, or an empty list */
    protected List<String> subfolderNames() {
        List<String> names = new ArrayList<>();
        // listFiles returns null when the folder cannot be read, which yields an empty list.
        File[] folders = isConfigured() ? directory.listFiles(File::isDirectory) : null;
        if (folders != null) for (File folder : folders) names.add(folder.getName());
        // Sorting fixes the order, so the same folder always gives the same indices, which scoring
        // uses as segment numbers.
        Collections.sort(names);
        return names;
    }

    /** Copies the files under a folder, but the one named except, keeping their relative paths. */
    protected static boolean copyFiles(Path from, Path to, String except) {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path relative = from.relativize(file);
                // Relative paths are compared whole, so only a file named except directly under
                // from is skipped; a null except skips nothing.
                if (relative.toString().equals(except)) continue;
                Path target = to.resolve(relative.toString());
                Files.createDirectories(target.getParent());
                // Existing targets are overwritten, so repeated copies into one folder keep the
                // newest file of each name.
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
