// Stand-in for the Google Drive v3 client (com.google.api.services.drive.Drive,
// google-api-services-drive). Drive cannot be reached from this host, so the signed-in account's
// Drive is a local folder: <google.drive.dir>/<account name>, where the
// system property google.drive.dir defaults to <java.io.tmpdir>/google-drive. Each file is stored
// as <id>/<name>. The real client is built from an HTTP transport and the account's OAuth
// credential; this one from the account name alone.
package com.google.api.services.drive;

import com.google.api.client.http.ByteArrayContent;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.UUID;

public class Drive {
    private final java.io.File root;

    public Drive(String accountName) {
        String dir = System.getProperty("google.drive.dir",
                new java.io.File(System.getProperty("java.io.tmpdir"), "google-drive").getPath());
        root = new java.io.File(dir, accountName);
    }

    public Files files() {
        return new Files();
    }

    public class Files {
        public Create create(com.google.api.services.drive.model.File metadata, ByteArrayContent content) {
            return new Create(metadata, content);
        }

        public List list() {
            return new List();
        }

        public Delete delete(String fileId) {
            return new Delete(fileId);
        }

        public class Create {
            private final com.google.api.services.drive.model.File metadata;
            private final ByteArrayContent content;

            Create(com.google.api.services.drive.model.File metadata, ByteArrayContent content) {
                this.metadata = metadata;
                this.content = content;
            }

            public com.google.api.services.drive.model.File execute() throws IOException {
                // Drive picks the id on its server, but here it is a random UUID, and the bytes go
                // to root/<id>/<name>.
                String id = UUID.randomUUID().toString();
                java.io.File folder = new java.io.File(root, id);
                if (!folder.mkdirs()) {
                    throw new IOException("Cannot create " + folder);
                }
                try (InputStream in = content.getInputStream()) {
                    java.nio.file.Files.copy(in, new java.io.File(folder, metadata.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                return new com.google.api.services.drive.model.File().setId(id)
                        .setName(metadata.getName()).setMimeType(content.getType());
            }
        }

        public class List {
            /**
             * Every stored file comes back in one answer, with no paging or query, and any folder
             * not holding exactly one file is skipped.
             */
            public FileList execute() {
                java.util.List<com.google.api.services.drive.model.File> found = new ArrayList<>();
                java.io.File[] folders = root.listFiles(java.io.File::isDirectory);
                for (java.io.File folder : folders == null ? new java.io.File[0] : folders) {
                    java.io.File[] stored = folder.listFiles();
                    if (stored != null && stored.length == 1) {
                        found.add(new com.google.api.services.drive.model.File().setId(folder.getName()).setName(stored[0].getName()));
                    }
                }
                return new FileList().setFiles(found);
            }
        }

        public class Delete {
            private final String fileId;

            Delete(String fileId) {
                this.fileId = fileId;
            }

            /**
             * An unknown id gives a plain IOException here rather than the library's HTTP 404
             * error.
             */
            public Void execute() throws IOException {
                java.io.File folder = new java.io.File(root, fileId);
                java.io.File[] stored = folder.listFiles();
                if (stored == null) {
                    throw new IOException("File not found: " + fileId);
                }
                for (java.io.File file : stored) {
                    java.nio.file.Files.delete(file.toPath());
                }
                java.nio.file.Files.delete(folder.toPath());
                return null;
            }
        }
    }
}
