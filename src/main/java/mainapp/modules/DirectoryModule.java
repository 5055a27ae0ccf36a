package mainapp.modules;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Stream;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.TextField;
import javafx.scene.layout.HBox;
import javafx.stage.DirectoryChooser;
import javafx.stage.Stage;
import mainapp.moduleInterfaces.IModule;

/**
 * A module that is configured with one folder, chosen in its GUI.
 * The module is configured when that folder is set and exists.
 */
public abstract class DirectoryModule implements IModule {

    /** The folder this module is configured with, or null */
    protected File directory;

    @Override
    public Node moduleGUI(Stage stage, Runnable onSceneExited) {
        TextField field = new TextField(directory == null ? "" : directory.getPath());
        field.setPrefColumnCount(30);
        Button browse = new Button("Browse...");
        browse.setOnAction(event -> {
            File chosen = new DirectoryChooser().showDialog(stage);
            if (chosen != null) field.setText(chosen.getPath());
        });
        Button done = new Button("Done");
        done.setOnAction(event -> {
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
        File[] folders = isConfigured() ? directory.listFiles(File::isDirectory) : null;
        if (folders != null) for (File folder : folders) names.add(folder.getName());
        Collections.sort(names);
        return names;
    }

    /**
     * Copies every file under a folder into the target folder, keeping their relative paths.
     * @param except relative path of a file not to copy, or null
     * @return if the files were copied
     */
    protected static boolean copyFiles(Path from, Path to, String except) {
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files.filter(Files::isRegularFile)::iterator) {
                Path relative = from.relativize(file);
                if (relative.toString().equals(except)) continue;
                Path target = to.resolve(relative.toString());
                Files.createDirectories(target.getParent());
                Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
            }
            return true;
        } catch (IOException | RuntimeException e) {
            return false;
        }
    }
}
