/*
 * Treats each sub-folder of the configured folder as one student, named after the folder, and
 * copies that folder's whole tree into a target folder.
 */
package mainapp.modules;

import java.io.File;
import java.nio.file.Path;
import java.util.List;
import mainapp.moduleInterfaces.IFileFetchingModule;

/**
 * Fetches hand-ins from a venue folder that holds one sub-folder a student,
 * named after the student (name and ID).
 */
public class FileFetchingModule extends DirectoryModule implements IFileFetchingModule {

    @Override
    public List<String> getAllStudents() {
        return subfolderNames();
    }

    @Override
    public boolean fetchSourceFiles(String studentName, String sourceFilesTargetPath) {
        // Unknown names return false before anything is copied.
        if (!getAllStudents().contains(studentName)) return false;
        return copyFiles(new File(directory, studentName).toPath(), Path.of(sourceFilesTargetPath), null);
    }
}
