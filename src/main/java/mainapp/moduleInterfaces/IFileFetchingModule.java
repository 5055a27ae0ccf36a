package mainapp.moduleInterfaces;

import java.util.List;

/**
 * A class that implements this interface is able to
 * fetch full list of files from an assignment hand-in venue,
 * while still knowing which files come from which student.
 * <br><br>
 * The following Enums will be used:
 *
 * {@link mainapp.enums.ModuleType#FILE_FETCHING}
 * {@link mainapp.enums.FilePathType#SOURCE_CODE}
 *
 * @see #getAllStudents()
 * @see #fetchSourceFiles(String, String)
 */
public interface IFileFetchingModule extends IModule {

    /**
     * Returns a full list of students that have handed in an assignment
     * @return List of student names and IDs if any or an empty list
     */
    List<String> getAllStudents();

    /**
     * Copies all source files from the assignment, handed in by the student, the current module is processing, into target directory.
     * @param studentName Name and ID of the student to fetch handed in files from
     * @param sourceFilesTargetPath destinationDirectoryPath to copy the handed in files to
     * @return if the files were successfully copied or not
     */
    boolean fetchSourceFiles(String studentName, String sourceFilesTargetPath);
}
