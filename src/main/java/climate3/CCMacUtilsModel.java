/*
 * Prepares the per-user data folders at startup and hands out their paths. The constructor
 * resolves three folder paths under the user support directory and creates them. It then starts
 * two background jobs on a thread pool: one unpacks the bundled sample jar into the climate folder
 * without replacing existing files, the other installs or upgrades the link CSV in the resume
 * folder by comparing version headers. Construction returns at once, and the climate and resume
 * getters each wait for their job the first time they are called. The project folder has no job
 * and is returned directly.
 */
package climate3;

import java.awt.Toolkit;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.Future;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

final class CCMacUtilsModel
  {
    private static final boolean DEBUG_LOGGING_SETUP = false;

    private static final String CLASS_NAME = CCMacUtilsModel.class.getName();
    private static final java.util.logging.Logger LOGGER = java.util.logging.Logger.getLogger(CCMacUtilsModel.CLASS_NAME);

    private static final String CLIMATE_DATA_DIRECTORY_NAME = "Climate Data";
    private static final String RESUME_DATA_DIRECTORY_NAME = "Resume Data";
    private static final String PROJECT_DATA_DIRECTORY_NAME = "Project Data";
    
    private static final String SAMPLE_DATA_JAR_FILE_NAME = "SampleData.jar";
    
    private static final String CC_2030_LINK_BASE_NAME = "cc2030link";
    private static final String CSV_EXT_NAME = ".csv";
    /**
     * Resolves to cc2030link.csv, and the same name is used for the bundled source and the
     * installed copy.
     */
    private static final String CC_2030_LINK_CSV_FILE_NAME = CCMacUtilsModel.CC_2030_LINK_BASE_NAME + CCMacUtilsModel.CSV_EXT_NAME;



    /**
     * The three folders sit side by side under the user support directory given to the
     * constructor, and each is created before any job starts.
     */
    private final Path _climateDataDirectoryPath;
    private final Path _resumeDataDirectoryPath;
    private final Path _projectDataDirectoryPath;

    /**
     * Handles to the two setup jobs. The getters block on these, and a job's IOException reaches
     * callers wrapped in RuntimeException.
     */
    private final Future _sampleDataFuture;
    private final Future _cc2030LinkFuture;



    /**
     * Each flag starts false and is set once its getter has waited on its job, so later calls
     * return without touching the future again.
     */
    private boolean _sampleDataValid;
    private boolean _cc2030LinkValid;


    /**
     * Unzips resource "SampleData.jar" into directory
     * <code>climateDataDirectoryPath</code>.
     * If a file in the resource already exists, DO NOT overwrite it.
     * If a directory in the resource already exists, do nothing.
     */
    private static void expandSampleDataJarFile(final Path applicationDataDirectoryPath, final Path climateDataDirectoryPath) throws IOException
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING: applicationDataDirectoryPath: {0}, climateDataDirectoryPath: {1}", new Object[]
          {
            applicationDataDirectoryPath,
            climateDataDirectoryPath
          });

        final Path sampleDataJarFilePath = applicationDataDirectoryPath.resolve(CCMacUtilsModel.SAMPLE_DATA_JAR_FILE_NAME);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "sampleDataJarFilePath: {0}", sampleDataJarFilePath);
        
        // Try-with-resources closes both streams even if a copy fails. The IOException then ends
        // the job and surfaces later from the getter's wait.
        try (final InputStream inputStream = Files.newInputStream(sampleDataJarFilePath))
          {
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "inputStream: {0}", inputStream);
    
            try (final JarInputStream jarInputStream = new JarInputStream(inputStream))
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "jarInputStream: {0}", jarInputStream);
                // getNextJarEntry positions the stream at the start of each entry's bytes and
                // returns null after the last entry, which ends the loop.
                for (JarEntry jarEntry = jarInputStream.getNextJarEntry(); jarEntry != null; jarEntry = jarInputStream.getNextJarEntry())
                  {
                    CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "jarEntry: {0}", jarEntry);
                    // Entry names are relative, so an entry "a/b.csv" maps to
                    // climateDataDirectoryPath/a/b.csv.
                    final Path jarEntryPath = climateDataDirectoryPath.resolve(jarEntry.getName());
                    CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "jarEntryPath: {0}", jarEntryPath);
                    if (jarEntry.isDirectory())
                      {
                        final boolean directoryExists = Files.isDirectory(jarEntryPath);
                        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, directoryExists ? "Directory exists: {0}" : "Creating directory: {0}", jarEntryPath);
                        if (!directoryExists)
                          {
                            Files.createDirectories(jarEntryPath);
                          }
                      }
                    else
                      {
                        final boolean exists = Files.exists(jarEntryPath);
                        // -1 marks a missing file. The size is only logged, so an existing file is
                        // kept even if its size differs from the entry's.
                        final long size = exists ? Files.size(jarEntryPath) : -1L;
                        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST,
                                                   "exists: {0}, size: {1}, jarEntrySize: {2}",
                                                   new Object[]
                          {
                            exists,
                            size,
                            jarEntry.getSize()
                          });
                        if (!exists)
                          {
                            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "Copying: {0} to {1}", new Object[]
                              {
                                jarEntry.getName(),
                                jarEntryPath
                              });
                            // Only the current entry's bytes are copied, because the jar stream
                            // reports end of stream at the entry boundary. The parent folder must
                            // already exist, from an earlier directory entry or a previous run, or
                            // this throws NoSuchFileException.
                            Files.copy(jarInputStream, jarEntryPath);
                          }
                      }
                  }
              }
          }
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN");
      }
    
    /**
     * Warns that an installed file is out of date but was left alone because it was edited. It is
     * called from a pool thread, so the dialog is posted to the Swing event thread with
     * invokeLater, and this method returns without waiting for it. The <html> wrapper makes the
     * option pane render the <br> tags as line breaks.
     */
    private static void notifyUserModifiedFileNeedsUpgrade(final Path path)
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING: {0}", path);
        final String message = new StringBuilder("<html>The user-modified file \"").append(path.normalize()).append("\"<br>").append("is obsolete and needs to be updated.<br>").append("You should quit Climate Consultant and rename or remove the file,<br>").append("then it will be automatically updated the next time you start Climate Consultant.").
                append("</html>").
                toString();
        final String title = "User-modified File Needs Update";
        javax.swing.SwingUtilities.invokeLater(new Runnable()
          {
            @Override
            public final void run()
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING");
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "WILL show User-modified File Needs Update message dialog");
                // With a null parent the option pane uses its default frame, so the dialog is
                // centered on the screen rather than on an application window.
                javax.swing.JOptionPane.showMessageDialog(null, message, title, javax.swing.JOptionPane.WARNING_MESSAGE);
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "DID show User-modified File Needs Update message dialog");
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN");
              }
          });
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN");
      }

    /**
     * Installs the link CSV into the resume folder or upgrades it there. If no installed copy
     * exists, the bundled file is copied as is. Otherwise the first lines of both files are read
     * as version info, and action is taken only when the bundled one supersedes the installed one.
     * In that case an unedited copy is overwritten, while a user-modified one is kept and the user
     * is warned.
     */
    private static void installCC2030LinkCSVFile(final Path applicationDataDirectoryPath, final Path resumeDataDirectoryPath) throws IOException
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING: applicationDataDirectoryPath: {0}, resumeDataDirectoryPath: {1}", new Object[]
          {
            applicationDataDirectoryPath,
            resumeDataDirectoryPath
          });
        final Path cc2030LinkCSVFileSourcePath = applicationDataDirectoryPath.resolve(CCMacUtilsModel.CC_2030_LINK_CSV_FILE_NAME);

        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "cc2030LinkCSVFilePath: {0}", cc2030LinkCSVFileSourcePath);
        final Path cc2030LinkCSVFileTargetPath = resumeDataDirectoryPath.resolve(CCMacUtilsModel.CC_2030_LINK_CSV_FILE_NAME);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "cc2030LinkCSVFileTargetPath: {0}", cc2030LinkCSVFileTargetPath);

        if (!Files.exists(cc2030LinkCSVFileTargetPath))
          {
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "Will copy {0} to {1}.", new Object[]
              {
                cc2030LinkCSVFileSourcePath,
                cc2030LinkCSVFileTargetPath
              });
            // The target was just found missing, so a plain copy is enough; it throws if the
            // bundled source is absent.
            Files.copy(cc2030LinkCSVFileSourcePath, cc2030LinkCSVFileTargetPath);
          }
        else
          {
            // Both version headers are decoded as US-ASCII, so the two sides are compared on the
            // same terms.
            final Charset charset = Charset.forName("US-ASCII");
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "charset: {0}", charset);
            final CFUVersionInfo sourceInfo = new CFUVersionInfo(CFUVersionUtilities.readFirstLine(cc2030LinkCSVFileSourcePath, charset));
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "sourceInfo: {0}", sourceInfo);
            final CFUVersionInfo targetInfo = new CFUVersionInfo(CFUVersionUtilities.readFirstLine(cc2030LinkCSVFileTargetPath, charset));
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "targetInfo: {0}", targetInfo);
            if (sourceInfo.supercedes(targetInfo))
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "{0} supercedes {1}.", new Object[]
                  {
                    cc2030LinkCSVFileSourcePath,
                    cc2030LinkCSVFileTargetPath
                  });
                if (targetInfo.isUserModified())
                  {
                    CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "File \"{0}\" is user-modified", cc2030LinkCSVFileTargetPath);
                    CCMacUtilsModel.notifyUserModifiedFileNeedsUpgrade(cc2030LinkCSVFileTargetPath);
                  }
                else
                  {
                    CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "Will copy {0} to {1}", new Object[]
                      {
                        cc2030LinkCSVFileSourcePath,
                        cc2030LinkCSVFileTargetPath
                      });
                    
                    // REPLACE_EXISTING is needed because the target is known to exist; without it
                    // the copy throws FileAlreadyExistsException.
                    Files.copy(cc2030LinkCSVFileSourcePath, cc2030LinkCSVFileTargetPath, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                  }
              }
          }
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN");
      }

    @Override
    public final String toString()
      {
        // Adds the three folder paths to the default identity string. It reads the fields
        // directly, so it never waits on a setup job.
        return String.format("[%s],climateDataDirectoryPath=%s,resumeDataDirectoryPath=%s,projectDataDirectoryPath=%s", super.toString(), this._climateDataDirectoryPath, this._resumeDataDirectoryPath, this._projectDataDirectoryPath);
      }

    /**
     * Blocks until the job ends. A failure inside the job arrives as ExecutionException and is
     * rethrown unchecked, with the job's exception as its cause. An interrupt sets the thread's
     * interrupt flag again and returns normally, so the caller continues without an outcome.
     */
    private static void get(final Future future, final String id)
      {
        try
          {
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "WILL WAIT for {0}", id);
            future.get();
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "DID WAIT for {0}", id);
          }
        catch (final java.util.concurrent.ExecutionException ex)
          {
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.SEVERE, "THROWING", ex);
            throw new RuntimeException(ex);
          }
        catch (final java.lang.InterruptedException ex)
          {
            CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "THROWING", ex);
            Thread.currentThread().interrupt();
          }
      }

    /**
     * Creates the three folders on the calling thread, then submits both jobs and returns their
     * handles without waiting. The folders are created first so the jobs can write into them.
     * createDirectories does nothing for a folder that already exists, and throws if the path
     * exists as a non-folder.
     */
    private static SetupApplicationDataResult setupApplicationData(final Path applicationDataDirectoryPath,
                                                                   final Path climateDataDirectoryPath,
                                                                   final Path resumeDataDirectoryPath,
                                                                   final Path projectDataDirectoryPath) throws IOException
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING: applicationDataDirectoryPath: {0}, climateDataDirectoryPath: {1}, resumeDataDirectoryPath: {2}, projectDataDirectoryPath: {3}", new Object[]
          {
            applicationDataDirectoryPath,
            climateDataDirectoryPath,
            resumeDataDirectoryPath,
            projectDataDirectoryPath
          });
        // A cached pool starts a new thread when none is idle, so the two jobs run at the same
        // time rather than in turn.
        final java.util.concurrent.ExecutorService threadPool = java.util.concurrent.Executors.newCachedThreadPool();


        Files.createDirectories(climateDataDirectoryPath);
        Files.createDirectories(resumeDataDirectoryPath);
        Files.createDirectories(projectDataDirectoryPath);

        // The callable does the work, and the done() override only logs completion.
        final SampleDataFutureTask sampleDataFutureTask = new SampleDataFutureTask(new java.util.concurrent.Callable<Void>()
          {
            @Override
            public final Void call()
            throws IOException
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "ENTERING");
                CCMacUtilsModel.expandSampleDataJarFile(applicationDataDirectoryPath, climateDataDirectoryPath);
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "RETURN");
                return null;
              }
          })
          {
            public final void done()
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.INFO, "Sample data setup completed.");
              }
          };
        // This job runs alongside the sample job; they write to different folders, climate and
        // resume.
        final CC2030LinkFutureTask cc2030LinkFutureTask = new CC2030LinkFutureTask(new java.util.concurrent.Callable<Void>()
          {
            @Override
            public final Void call()
            throws IOException
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "ENTERING");
                CCMacUtilsModel.installCC2030LinkCSVFile(applicationDataDirectoryPath, resumeDataDirectoryPath);
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "RETURN");
                return null;
              }
          })
          {
            public final void done()
              {
                CCMacUtilsModel.LOGGER.log(java.util.logging.Level.INFO, "CC 2030 Link setup completed.");
              }
          };
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.INFO, "WILL SUBMIT sampleDataFutureTask.");
        threadPool.submit(sampleDataFutureTask);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.INFO, "DID SUBMIT sampleDataFutureTask.");

        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.INFO, "WILL SUBMIT cc2030LinkFutureTask.");
        threadPool.submit(cc2030LinkFutureTask);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.INFO, "DID SUBMIT cc2030LinkFutureTask.");
        // The submitted tasks still run; the pool's threads then end instead of lingering.
        threadPool.shutdown();

        final SetupApplicationDataResult result = new SetupApplicationDataResult(sampleDataFutureTask, cc2030LinkFutureTask);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN: {0}", result);
        return result;
      }

    /**
     * Resolves the folder paths and starts setup, and the jobs keep running after this returns. An
     * IOException here means a folder could not be created, and no model is built.
     */
    CCMacUtilsModel(final Path applicationDataDirectoryPath, final Path applicationSupportDirectoryPath) throws IOException
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING: applicationDataDirectoryPath: {0}, applicationSupportDirectoryPath: {1}", new Object[]
          {
            applicationDataDirectoryPath,
            applicationSupportDirectoryPath
          });
        this._climateDataDirectoryPath = applicationSupportDirectoryPath.resolve(CCMacUtilsModel.CLIMATE_DATA_DIRECTORY_NAME);
        this._resumeDataDirectoryPath = applicationSupportDirectoryPath.resolve(CCMacUtilsModel.RESUME_DATA_DIRECTORY_NAME);
        this._projectDataDirectoryPath = applicationSupportDirectoryPath.resolve(CCMacUtilsModel.PROJECT_DATA_DIRECTORY_NAME);

        final SetupApplicationDataResult setupApplicationDataResult = CCMacUtilsModel.setupApplicationData(applicationDataDirectoryPath, this._climateDataDirectoryPath, this._resumeDataDirectoryPath, this._projectDataDirectoryPath);
        this._sampleDataFuture = setupApplicationDataResult.getSampleDataFutureTask();
        this._cc2030LinkFuture = setupApplicationDataResult.getCC2030LinkFutureTask();
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN");
      }

    /**
     * The first call waits for the sample jar to be unpacked and records that; later calls only
     * return the path. If two threads make the first call together, both wait on the same future.
     */
    final Path getClimateDataDirectoryPath()
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING");
        if (!this._sampleDataValid)
          {
            CCMacUtilsModel.get(this._sampleDataFuture, "sampleDataFuture");
            this._sampleDataValid = true;
          }
        final Path result = this._climateDataDirectoryPath;
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN: {0}", result);
        return result;
      }

    /**
     * Uses the same one-time wait as the climate getter, but on the link CSV job.
     */
    final Path getResumeDataDirectoryPath()
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING");
        if (!this._cc2030LinkValid)
          {
            CCMacUtilsModel.get(this._cc2030LinkFuture, "cc2030LinkFuture");
            this._cc2030LinkValid = true;
          }
        final Path result = this._resumeDataDirectoryPath;
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN: {0}", result);
        return result;
      }

    /**
     * No job writes this folder, and it was created during construction, so the path is returned
     * without waiting.
     */
    final Path getProjectDataDirectoryPath()
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING");
        final Path result = this._projectDataDirectoryPath;
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN: {0}", result);
        return result;
      }

    /**
     * Appends the extension unless the name already ends with it, compared without regard to case.
     * ("Report", "csv") becomes ".csv"; "report" lacks it, so the result is "Report.csv".
     * ("data.CSV", ".csv") already ends with ".csv" in lower case and is returned unchanged.
     */
    static final String validFileName(final String fileName, final String extension)
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "ENTERING: fileName: {0}, extension: {1}", new Object[]
          {
            fileName,
            extension
          });
        // The extension is accepted with or without its leading dot.
        final String dottedExtension = extension.startsWith(".") ? extension : ".".concat(extension);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "dottedExtension: {0}", dottedExtension);
        final String lowerCaseDottedExtension = dottedExtension.toLowerCase();
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINE, "lowerCaseDottedExtension: {0}", lowerCaseDottedExtension);
        final String result = fileName.toLowerCase().endsWith(lowerCaseDottedExtension) ? fileName : fileName.concat(dottedExtension);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINER, "RETURN: {0}", result);
        return result;
      }

    static final java.awt.Image getApplicationBundleResourcesImage(final String imageName)
      {
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "ENTERING: {0}", imageName);
        final java.awt.Image image = Toolkit.getDefaultToolkit().getImage("NSImage://" + imageName);
        CCMacUtilsModel.LOGGER.log(java.util.logging.Level.FINEST, "RETURN: {0}", image);
        return image;
      }
  }
